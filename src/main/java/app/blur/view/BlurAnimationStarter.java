/*
 * Runnable that fades out the shape view at a stored position in a BlurView. It does nothing when
 * the view has no shape at that position.
 */
package app.blur.view;

import android.view.View;

import com.camera.photoeditor.edit.ui.blur.widget.BlurView;

public final class BlurAnimationStarter implements Runnable {
    public final BlurView blurView;
    public final int index;

    public BlurAnimationStarter(BlurView blurView, int index) {
        this.blurView = blurView;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BlurView view = this.blurView;
        int position = this.index;
        int shapeState = BlurView.DEFAULT_SHAPE_STATE;
        View shapeView = view.getShapeView(position);
        if (shapeView != null) {
            // Starts the BlurView's own fadeOutAnimation instance on the shape view.
            shapeView.startAnimation(view.fadeOutAnimation);
        }
    }
}
