/*
 * When run, renders the view pipeline's source through its transform and converts the output
 * framebuffer to a bitmap. BitmapPostCallback then posts that bitmap through the view to the
 * listener.
 */
package app.camera.frame;

import com.camera.photoeditor.edit.opengl.GLImageView;

public final class CallbackRenderTask implements Runnable {
    @Override
    public final void run() {
        new GlFilterRunner(view.pipeline.getSource(), view.pipeline.getTransform(), new FramebufferBitmapConverter(new BitmapPostCallback(view, listener))).process();
    }

    public CallbackRenderTask(GLImageView view, GLImageView.BitmapCallback listener) {
        this.view = view;
        this.listener = listener;
    }

    public final GLImageView view;
    public final GLImageView.BitmapCallback listener;
}
