/*
 * Sets the view's backgroundColor to the given value when run, so the write happens on whichever
 * thread executes the task.
 */
package app.camera.frame;

import com.camera.photoeditor.edit.opengl.GLImageView;

public final class ViewIntSetter implements Runnable {
    @Override
    public final void run() {
        view.backgroundColor = value;
    }

    public ViewIntSetter(GLImageView view, int value) {
        this.view = view;
        this.value = value;
    }

    public final GLImageView view;
    public final int value;
}
