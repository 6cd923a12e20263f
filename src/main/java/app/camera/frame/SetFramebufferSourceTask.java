/*
 * Replaces the frame source of a GLImageView's GlFilterRunner with the given FramebufferProvider.
 */
package app.camera.frame;

import com.camera.photoeditor.edit.opengl.GLImageView;

import java.util.Objects;

public final class SetFramebufferSourceTask implements Runnable {
    public final GLImageView view;
    public final FramebufferProvider provider;

    public SetFramebufferSourceTask(GLImageView view, FramebufferProvider provider) {
        super();
        this.view = view;
        this.provider = provider;
    }

    @Override
    public final void run() {
        final GLImageView glImageView = this.view;
        final FramebufferProvider framebufferProvider = this.provider;
        final GlFilterRunner pipeline = glImageView.pipeline;
        // Must run on the pipeline's GL thread; the check runs before the source field is changed.
        GlThreadContext.checkOnGlThread(pipeline.getGlContext());
        pipeline.source = framebufferProvider;
        // A null surfaceCallback throws NullPointerException only after the new source has been
        // assigned.
        Objects.requireNonNull(glImageView.surfaceCallback);
        Objects.requireNonNull(glImageView.surfaceCallback);
    }
}
