/*
 * Abstract data-binding base for a zoom-and-adjust screen with a GL zoom image, a preview, a mask
 * image, a custom seek bar, and close and save buttons over a background view. The constructor
 * stores those seven views as public final fields and passes the container and two guidelines
 * without keeping them. Two bindable variables, the slider state and the edit state, have setters
 * left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.filter.anim.FilterViewModel;
import app.edit.menu.EditorCallback;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;

public abstract class ZoomSeekBinding extends ViewDataBinding {

    @NonNull
    public final View backgroundView;

    @NonNull
    public final AppCompatImageView close;

    @NonNull
    public final GLZoomImageView image;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final AppCompatImageView save;

    @NonNull
    public final CustomSeekBar seekBar;

    @NonNull
    public final ImageView maskImage;

    public ZoomSeekBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container, View backgroundView, AppCompatImageView close
        , Guideline guideLine01, Guideline guideLine02, GLZoomImageView image
        , ImageView previewImage, AppCompatImageView save, CustomSeekBar seekBar
        , ImageView maskImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.close = close;
        this.image = image;
        this.previewImage = previewImage;
        this.save = save;
        this.seekBar = seekBar;
        this.maskImage = maskImage;
    }


    

    public abstract void setSliderState(@Nullable EditorCallback sliderState);

    public abstract void setEditState(@Nullable FilterViewModel editState);

    /**
     * Backing field for sliderState; it is public, has no getter, and is null until something
     * assigns it.
     */
    @Bindable
    public EditorCallback mSliderState;
    /**
     * Backing field for editState, read directly through the field in the same way as sliderState.
     */
    @Bindable
    public FilterViewModel mEditState;

}
