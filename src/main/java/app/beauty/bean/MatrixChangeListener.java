/*
 * Forwards each transform matrix reported by the GL zoom image view to transformShapes on the
 * fragment's shape container, in the order the view reports them.
 */
package app.beauty.bean;

import android.graphics.Matrix;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.background.FitEditorFragment;


public final class MatrixChangeListener implements GLZoomImageView.MatrixChangeCallback {
    public final FitEditorFragment fragment;

    public MatrixChangeListener(FitEditorFragment fitEditorFragment) {
        this.fragment = fitEditorFragment;
    }

    @Override
    public final void onMatrixChanged(Matrix matrix) {
        this.fragment.getBinding().shapeContainer.transformShapes(matrix);
    }
}
