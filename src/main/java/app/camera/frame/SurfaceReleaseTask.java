/*
 * Destroys a renderer's EGL surface through its owner's GL context and then clears the renderer's
 * reference to it.
 */
package app.camera.frame;

import com.camera.photoeditor.edit.opengl.GLImageView;

public final class SurfaceReleaseTask implements Runnable {
    public final GLImageView.SurfaceRenderer renderer;

    public SurfaceReleaseTask(GLImageView.SurfaceRenderer renderer) {
        super();
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        GLImageView.SurfaceRenderer surfaceRenderer = this.renderer;
        surfaceRenderer.owner.glContext.destroySurface(surfaceRenderer.eglSurface);
        // Cleared so the field no longer points at the destroyed surface.
        surfaceRenderer.eglSurface = null;
    }
}
