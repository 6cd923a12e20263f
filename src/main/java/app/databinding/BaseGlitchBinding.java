/*
 * Abstract data-binding holder for a glitch editing screen. The constructor stores seven view
 * references as public final fields. A GlitchViewModel and an EditorCallback are the two bindable
 * variables, set through abstract setters that a concrete subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.edit.menu.EditorCallback;
import app.photoeditor.glitch.GlitchViewModel;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.glitch.widget.CustomSeekBarGroupView;

public abstract class BaseGlitchBinding extends ViewDataBinding {

    @NonNull
    public final View overlayView;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final GLZoomImageView zoomImage;
    @NonNull
    public final ImageView imageView;
    @Bindable
    public GlitchViewModel mViewModel;
    @Bindable
    public EditorCallback mFragment;
    /**
     * Returns the current value of the bindable mFragment field, which stays null until something
     * assigns it.
     */
    public EditorCallback getFragment() { return mFragment; }
    @NonNull
    public final AppCompatImageView menuButton;
    @NonNull
    public final CustomSeekBarGroupView seekBarGroup;
    @NonNull
    public final ImageView previewImage;

    /**
     * The two Guideline arguments are accepted but not kept, so only the other seven views can be
     * reached through this binding; super receives the binding component, root view and local
     * field count unchanged.
     */
    public BaseGlitchBinding(Object obj, View root, int i,
                             View overlayView,
                             AppCompatImageView backButton,
                             Guideline bottomLayout,
                             Guideline topLayout,
                             GLZoomImageView zoomImage,
                             ImageView imageView,
                             AppCompatImageView menuButton,
                             CustomSeekBarGroupView seekBarGroup,
                             ImageView previewImage) {
        super(obj, root, i);
        this.overlayView = overlayView;
        this.backButton = backButton;
        this.zoomImage = zoomImage;
        this.imageView = imageView;
        this.menuButton = menuButton;
        this.seekBarGroup = seekBarGroup;
        this.previewImage = previewImage;
    }

    public abstract void setViewModel(@Nullable GlitchViewModel vm);
    public abstract void setFragment(@Nullable EditorCallback fragment);
}
