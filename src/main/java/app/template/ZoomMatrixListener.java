/*
 * Keeps the template's shape overlay aligned with the zoomable image: each matrix change is
 * applied to the shape container, and then the fragment recomputes its shape bounds.
 */
package app.template;

import android.graphics.Matrix;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.ui.template.TemplateHomeFragment;

import app.databinding.TemplateHomeBinding;

/**
 * Holds no matrix itself; each callback passes the new one straight through to the fragment's
 * views.
 */
public final class ZoomMatrixListener implements GLZoomImageView.MatrixChangeCallback {
    public final TemplateHomeFragment fragment;

    public ZoomMatrixListener(TemplateHomeFragment templateHomeFragment) {
        this.fragment = templateHomeFragment;
    }

    @Override
    public final void onMatrixChanged(Matrix newValue) {
        ((TemplateHomeBinding) this.fragment.getBinding()).shapeContainer.transformShapes(newValue);
        // Runs after transformShapes so the bounds come from the new transform.
        this.fragment.refreshShapeBounds();
    }
}
