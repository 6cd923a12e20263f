/*
 * Holds typed references to three views of an inspiration picture layout: the animated picture
 * view, an image view and a swipe image. It declares no variables and no binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.community.widget.swip.ImageViewNoLayout;
import com.camera.photoeditor.inspiration.view.InspirationPictureAnimationView;

public abstract class InspirationPictureBinding2 extends ViewDataBinding {
    @NonNull
    public final InspirationPictureAnimationView pictureView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageViewNoLayout swipeImage;

    /**
     * Each view argument goes into its same-named field, and _localFieldCount passes to
     * ViewDataBinding unchanged.
     */
    public InspirationPictureBinding2(Object _bindingComponent, View _root,
            int _localFieldCount, InspirationPictureAnimationView pictureView, ImageView imageView,
            ImageViewNoLayout swipeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pictureView = pictureView;
        this.imageView = imageView;
        this.swipeImage = swipeImage;
    }

}
