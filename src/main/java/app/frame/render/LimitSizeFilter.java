/*
 * Rescales a frame with the pass-through shader so that it fits inside width by height, keeping
 * its aspect ratio. The scale can also be above 1, enlarging small frames.
 */
package app.frame.render;

import android.opengl.GLES20;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GlThreadContext;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class LimitSizeFilter extends BaseFilter {
    public final int width;
    public final int height;

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        float scaleW = width * 1.0f / framebuffer.getWidth();
        float scaleH = height * 1.0f / framebuffer.getHeight();
        // The smaller ratio wins: 4000x3000 limited to 1000x1000 gives scaleW 0.25 and scaleH
        // 0.333, so the output is 1000x750.
        float scale = scaleW > scaleH ? scaleH : scaleW;
        int newWidth = (int)(framebuffer.getWidth() * scale);
        int newHeight = (int)(framebuffer.getHeight() * scale);
        // The cast truncates, so a very thin frame can come out 0 on one side. That case throws
        // instead of requesting an empty framebuffer.
        if (newWidth == 0 || newHeight == 0) {
            throw new IllegalArgumentException("LimitSizeFilter cannot create 0 width or 0 height framebuffer");
        }
        GLFramebuffer.GLFramebufferImpl newFramebuffer = GlThreadContext.current().obtainFramebuffer(newWidth, newHeight);
        renderPass.parameters.put("inputImageTexture", framebuffer);
        renderPass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        return newFramebuffer;
    }

    public LimitSizeFilter(int width, int height) {
        super(
                R.raw.single_input_v,
                R.raw.pass_through_f
        );

        this.width = width;
        this.height = height;
    }
}
