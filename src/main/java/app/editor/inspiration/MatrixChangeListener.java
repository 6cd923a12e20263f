/*
 * Keeps the shape overlay in step with the zoomable image. Each matrix change reported by the view
 * is applied to the shape container first, and then the fragment updates its content rectangle.
 */
package app.editor.inspiration;

import android.graphics.Matrix;

import app.databinding.InspirationEditorBinding;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment;

public final class MatrixChangeListener implements GLZoomImageView.MatrixChangeCallback {
    public final InspirationEditorFragment fragment;

    @Override
    public final void onMatrixChanged(Matrix matrix) {
        ((InspirationEditorBinding)fragment.getBinding()).shapeContainer.transformShapes(matrix);
        // This runs after the shapes are transformed, so both reflect the same matrix.
        fragment.updateContentRect();
    }

    public MatrixChangeListener(InspirationEditorFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
