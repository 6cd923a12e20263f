/*
 * Runs one feather shader pass into a new framebuffer the size of the input. The "size" uniform is
 * fixed at construction, and the texel offsets are set on every call.
 */
package app.frame.render;

import android.opengl.GLES20;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GlThreadContext;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class FeatherFilter extends BaseFilter {
    private static final int DEFAULT_FEATHER_SIZE = 10;

    public FeatherFilter(int featherSize, int mask) {
        super(
                R.raw.single_input_v,
                R.raw.feather_f
        );
        // Bit 0 of mask replaces the given size with 10; for example, FeatherFilter(0, 1) draws
        // with size 10.
        if ((mask & 1) != 0) {
            featherSize = DEFAULT_FEATHER_SIZE;
        }
        renderPass.parameters.put("size", featherSize);
    }

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        // Offsets of one texel come from the current input, for example 1/1080 for a width of
        // 1080, so frames of any size step by whole pixels.
        renderPass.parameters.put("texelWidthOffset", 1f / framebuffer.getWidth());
        renderPass.parameters.put("texelHeightOffset", 1f / framebuffer.getHeight());
        GLFramebuffer.GLFramebufferImpl outputFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        renderPass.parameters.put("inputImageTexture", framebuffer);
        renderPass.drawFramebuffer(outputFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        framebuffer = outputFramebuffer;

        return framebuffer;
    }
}
