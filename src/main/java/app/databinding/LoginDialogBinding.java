/*
 * Abstract binding for a login dialog that holds three ButtonWithTextView buttons, a close image,
 * and title, subtitle and terms text views. It has two bindable variables, the LoginDialogFragment
 * and the LoginViewModel, each with a getter and an abstract setter for subclasses. The
 * constructor stores seven of its ten view arguments after passing the binding component, root and
 * local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.community.login.LoginViewModel;

import com.camera.photoeditor.community.login.LoginDialogFragment;
import com.camera.photoeditor.community.widget.ButtonWithTextView;

public abstract class LoginDialogBinding extends ViewDataBinding {

    @Bindable
    public LoginDialogFragment mLoginFragment;
    public LoginDialogFragment getLoginFragment() { return mLoginFragment; }
    @Bindable
    public LoginViewModel mViewModel;
    public LoginViewModel getViewModel() { return mViewModel; }

    @NonNull
    public final ButtonWithTextView primaryButton;
    @NonNull
    public final ButtonWithTextView secondaryButton;
    @NonNull
    public final ButtonWithTextView tertiaryButton;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView tvTerms;

    public LoginDialogBinding(Object obj, View root, int i,
                              ButtonWithTextView primaryButton,
                              ButtonWithTextView secondaryButton,
                              ButtonWithTextView tertiaryButton,
                              View viewLine,
                              ImageView closeImage,
                              Space spaceLine,
                              TextView animationWrapper,
                              TextView titleText,
                              TextView subtitleText,
                              TextView actionText) {
        // viewLine, spaceLine and animationWrapper are not kept, so no code outside this
        // constructor can reach them through the binding.
        super(obj, root, i);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        // tvTerms is filled from the last parameter, actionText.
        this.tvTerms = actionText;
    }

    public abstract void setLoginFragment(@Nullable LoginDialogFragment fragment);
    public abstract void setViewModel(@Nullable LoginViewModel vm);
}
