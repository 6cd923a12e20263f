/*
 * Destroys a GLFramebufferImpl, choosing the action from the framebuffer's status field.
 */
package app.camera.frame;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

public final class GLFramebufferUtil implements Runnable {
    public final GLFramebuffer.GLFramebufferImpl framebuffer;

    public GLFramebufferUtil(GLFramebuffer.GLFramebufferImpl framebuffer) {
        super();
        this.framebuffer = framebuffer;
    }

    @Override
    public final void run() {
        // Status 0 and status 2 both destroy the framebuffer, status 1 throws, and any other value
        // leaves it untouched.
        switch (this.framebuffer.status) {
            case 0: {
                this.framebuffer.destroy();
                break;
            }
            case 1: {
                throw new RuntimeException("Impossible status!");
            }
            case 2: {
                this.framebuffer.destroy();
                break;
            }
        }
    }
}
