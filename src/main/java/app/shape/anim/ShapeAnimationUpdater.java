/*
 * Drives a shape scale animation. Each frame restores the quad's saved vertices, scales them by
 * the animator's value, reports the update to the view's listener and requests a redraw.
 */
package app.shape.anim;

import android.animation.ValueAnimator;

import com.camera.photoeditor.widget.shape.ShapeContainerView;

import java.util.List;
import java.util.Objects;

public final class ShapeAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ShapeContainerView shapeView;
    public final QuadControl shape;
    public final List points;

    public ShapeAnimationUpdater(final ShapeContainerView shapeContainerView, final QuadControl control, final List list) {
        this.shapeView = shapeContainerView;
        this.shape = control;
        this.points = list;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        ShapeContainerView view = this.shapeView;
        QuadControl control = this.shape;
        List vertices = this.points;
        Objects.requireNonNull(view);

        // The animator must produce Float values. The vertices are reset first so that each
        // frame's scale starts from the same base instead of compounding on the last frame.
        float value = (Float) valueAnimator.getAnimatedValue();
        control.setVertices(vertices);
        control.scale(value);
        ShapeContainerView.OnReshaperChangedListener listener = view.changedListener;
        if (listener != null) {
            listener.onShapeUpdated(control, Boolean.TRUE);
        }

        view.postInvalidate();
    }
}
