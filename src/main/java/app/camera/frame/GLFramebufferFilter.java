/*
 * Transform that takes a non-null framebuffer and returns a non-null framebuffer.
 */
package app.camera.frame;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import org.jetbrains.annotations.NotNull;

public interface GLFramebufferFilter {
    @NotNull
    GLFramebuffer apply(@NotNull GLFramebuffer framebuffer);
}
