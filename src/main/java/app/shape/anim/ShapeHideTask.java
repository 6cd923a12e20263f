/*
 * Ends a shape's edit mode by requesting a redraw and clearing the view's editMode flag;
 * ShapeShowTask posts it 300 ms after turning the mode on.
 */
package app.shape.anim;

import com.camera.photoeditor.widget.shape.ShapeContainerView;

public final class ShapeHideTask implements Runnable {
    public final ShapeContainerView shapeView;

    public ShapeHideTask(final ShapeContainerView shapeContainerView) {
        this.shapeView = shapeContainerView;
    }

    @Override
    public final void run() {
        ShapeContainerView view = this.shapeView;
        view.postInvalidate();
        view.editMode = false;
    }
}
