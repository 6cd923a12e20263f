/*
 * Turns a shape view's edit mode on briefly: it requests a redraw, sets editMode, and posts
 * ShapeHideTask to switch the mode off 300 ms later.
 */
package app.shape.anim;

import com.camera.photoeditor.widget.shape.ShapeContainerView;

public final class ShapeShowTask implements Runnable {
    public final ShapeContainerView shapeView;

    public ShapeShowTask(final ShapeContainerView shapeContainerView) {
        this.shapeView = shapeContainerView;
    }

    @Override
    public final void run() {
        ShapeContainerView view = this.shapeView;
        view.postInvalidate();
        view.editMode = true; // set edit mode
        view.postDelayed(new ShapeHideTask(view), 300L);
    }
}
