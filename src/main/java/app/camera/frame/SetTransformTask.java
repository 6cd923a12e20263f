/*
 * Installs a GLFramebufferFilter as the transform stage of a GLImageView's GlFilterRunner, on the
 * pipeline's GL thread.
 */
package app.camera.frame;

import com.camera.photoeditor.edit.opengl.GLImageView;

import java.util.Objects;

public final class SetTransformTask implements Runnable {
    public final GLImageView view;
    public final GLFramebufferFilter filter;

    public SetTransformTask(GLImageView view, GLFramebufferFilter filter) {
        super();
        this.view = view;
        this.filter = filter;
    }

    @Override
    public final void run() {
        final GLImageView glImageView = this.view;
        final GLFramebufferFilter framebufferFilter = this.filter;
        final GlFilterRunner pipeline = glImageView.pipeline;
        // The thread check comes before the transform field is changed.
        GlThreadContext.checkOnGlThread(pipeline.getGlContext());
        pipeline.transform = framebufferFilter;
        // A null surfaceCallback throws NullPointerException only after the transform has already
        // been assigned.
        Objects.requireNonNull(glImageView.surfaceCallback);
        Objects.requireNonNull(glImageView.surfaceCallback);
    }
}
