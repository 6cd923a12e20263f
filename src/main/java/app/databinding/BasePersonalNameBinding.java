/*
 * Abstract base binding for a rename screen that holds the close button, the count text and the
 * input field, plus two bindable values: the fragment and a count string. Subclasses supply
 * setCount and setFragment. getFragment returns the mFragment field, which stays null until
 * something assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.community.inspiration.personal.PersonalChangeNameFragment;
import com.camera.photoeditor.community.widget.TextStokeView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class BasePersonalNameBinding extends ViewDataBinding {

    @Bindable
    public PersonalChangeNameFragment mFragment;
    public PersonalChangeNameFragment getFragment() { return mFragment; }
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final TextView countText;
    @NonNull
    public final EditText tvInput;
    @Bindable
    public String mCount;

    public BasePersonalNameBinding(Object _bindingComponent, View _root, int _localFieldCount
          , TextStokeView changeTitle
          , RoundedConstraintLayout inputContainer
          , AppCompatImageView closeButton
          , TextView countText
          , EditText tvInput
          , TextView title) {
        // The title views and the input container are accepted but not kept; only the close
        // button, count text and input field are stored.
        super (_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.countText = countText;
        this.tvInput = tvInput;
    }

    public abstract void setCount(@Nullable String count);

    public abstract void setFragment(@Nullable PersonalChangeNameFragment fragment);

}
