/*
 * Draws the ellipse mask shader into a new framebuffer the size of the input. apply itself binds
 * no input texture; it reads the input only for its size.
 */
package app.frame.render;

import android.opengl.GLES20;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GlThreadContext;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class EllipseMaskFilter extends ShapeFilter {

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        GLFramebuffer.GLFramebufferImpl outputFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        // The input is recycled before drawing, so callers must not use it after apply returns.
        framebuffer.recycle();
        framebuffer = outputFramebuffer;

        renderPass.drawFramebuffer(framebuffer, GLES20.GL_TRIANGLE_STRIP, 4);

        return framebuffer;
    }

    public EllipseMaskFilter() {
        super(
                R.raw.single_input_v,
                R.raw.shape_ellipse_mask_f
        );
    }
}
