/*
 * Assigns the given Matrix to the view's imageMatrix when run. The same instance is stored, so
 * later changes the caller makes to it also show in the view.
 */
package app.camera.frame;

import android.graphics.Matrix;

import com.camera.photoeditor.edit.opengl.GLImageView;

public final class ViewMatrixSetter implements Runnable {
    @Override
    public final void run() {
        view.imageMatrix = matrix;
    }

    public ViewMatrixSetter(GLImageView view, Matrix matrix) {
        this.view = view;
        this.matrix = matrix;
    }

    public final GLImageView view;
    public final Matrix matrix;
}
