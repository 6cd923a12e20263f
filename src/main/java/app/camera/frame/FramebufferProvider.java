/*
 * Source that can render its content into a framebuffer, which may be null.
 */
package app.camera.frame;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import org.jetbrains.annotations.Nullable;

public interface FramebufferProvider {
    @Nullable
    GLFramebuffer getFramebuffer();
}
