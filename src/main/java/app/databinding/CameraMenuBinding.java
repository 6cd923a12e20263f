/*
 * Declares typed view references and two bindable variables for the camera menu layout, and leaves
 * the binding logic to a subclass. The final fields give direct access to the cover image, the
 * four option rows, the sticker button and their labels. mViewModel and mFragment are the layout's
 * variables: the abstract setters assign them and the getters read them back.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.bratanix.PreviewCropViewModel;
import com.camera.photoeditor.camera.CameraMenuFragment;
import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class CameraMenuBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView coverImage;
    @NonNull
    public final LinearLayout optionFirst;
    @NonNull
    public final TextView normalText;
    @NonNull
    public final LinearLayout optionSecond;
    @NonNull
    public final TextView stickerText;
    @NonNull
    public final LinearLayout optionThird;
    @NonNull
    public final LinearLayout optionFourth;
    @NonNull
    public final RoundImageView btnSticker;
    @NonNull
    public final TextView beautyText;
    @NonNull
    public final TextView albumText;
    @Bindable
    public PreviewCropViewModel mViewModel;
    public PreviewCropViewModel getViewModel() { return mViewModel; }
    @Bindable
    public CameraMenuFragment mFragment;
    public CameraMenuFragment getFragment() { return mFragment; }

    /**
     * _localFieldCount sizes the parent's table of observed fields. Of the views passed in, only
     * those with a matching final field are stored.
     */
    public CameraMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView albumText, TextView beautyText, FrameLayout cameraOptionsFirst,
            RoundImageView coverImage, RoundImageView cameraOptionsFirstIcon,
            RoundImageView cameraOptionsSecondIcon, RoundImageView btnSticker,
            LinearLayout optionFirst, LinearLayout optionSecond, LinearLayout optionThird,
            LinearLayout optionFourth, Space space, TextView normalText, TextView stickerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumText = albumText;
        this.beautyText = beautyText;
        this.coverImage = coverImage;
        this.btnSticker = btnSticker;
        this.optionFirst = optionFirst;
        this.optionSecond = optionSecond;
        this.optionThird = optionThird;
        this.optionFourth = optionFourth;
        this.normalText = normalText;
        this.stickerText = stickerText;
    }

    /**
     * A subclass decides how the variable is stored and rebound. Null is a permitted value here.
     */
    public abstract void setViewModel(@Nullable PreviewCropViewModel viewModel);

    public abstract void setFragment(@Nullable CameraMenuFragment fragment);
}
