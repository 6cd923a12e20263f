/*
 * Receiver of a rendered framebuffer, which may be null.
 */
package app.camera.frame;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import org.jetbrains.annotations.Nullable;

public interface FramebufferConsumer {
    void onFramebuffer(@Nullable GLFramebuffer framebuffer);
}
