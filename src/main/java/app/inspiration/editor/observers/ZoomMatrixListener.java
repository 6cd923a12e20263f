/*
 * Keeps the shape overlay aligned with the zoomable GL image: each matrix change reported by the
 * zoom view is applied to the shape container, and then the fragment recomputes its bounds.
 */
package app.inspiration.editor.observers;

import android.graphics.Matrix;


import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateDetailEditorFragment;

public final class ZoomMatrixListener implements GLZoomImageView.MatrixChangeCallback {
    public final TemplateDetailEditorFragment fragment;

    @Override
    public final void onMatrixChanged(Matrix matrix) {
        fragment.getMBinding().shapeContainer.transformShapes(matrix);
        // Runs after transformShapes so the bounds use the new matrix.
        fragment.updateBounds();
    }

    public ZoomMatrixListener(TemplateDetailEditorFragment templateDetailEditorFragment) {
        this.fragment = templateDetailEditorFragment;
    }
}
