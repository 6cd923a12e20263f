/*
 * A frame source backed by a Texture built from a Vec4 and a Size in the constructor. Each
 * getFramebuffer call delegates to that same texture, so every caller shares it.
 */
package app.camera.frame;

import android.util.Size;

import app.sticker.gl.Vec4;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfiguredFrameSource implements FramebufferProvider {
    public final Texture source;

    @Override
    @Nullable
    public GLFramebuffer getFramebuffer() {
        return this.source.getFramebuffer();
    }

    public ConfiguredFrameSource(@NotNull Vec4 vec, @NotNull Size size) {
        this.source = new Texture.Builder(vec, size);
    }
}
