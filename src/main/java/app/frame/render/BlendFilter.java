/*
 * Blends a frame with the result of running a second filter on a copy of that frame, using a
 * two-input shader whose mix is set by the "intensity" uniform. The constructor fixes the second
 * texture's coordinates to orientation index 0 and sets intensity to 1. apply draws into a new
 * framebuffer the size of the input.
 */
package app.frame.render;

import android.opengl.GLES20;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GLFramebufferFilter;
import app.camera.frame.GlThreadContext;
import app.camera.frame.Orientation;
import app.sticker.gl.VertexBuffer;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class BlendFilter extends BaseFilter {
    /**
     * Filter run on the copy; while it is null, apply draws nothing.
     */
    public GLFramebufferFilter inputFilter;

    public BlendFilter() {
        super(
                R.raw.double_input_v,
                R.raw.intensity_f
        );

        float[] textureCoords2 = Orientation.Companion.fromIndex(0).getTextureCoordinates();

        renderPass.parameters.put("inputTextureCoordinate2", new VertexBuffer(textureCoords2));

        setIntensity(1f);
    }

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        GLFramebufferFilter filter = inputFilter;
        // With no input filter, the caller gets its own framebuffer back untouched.
        if (filter == null) return framebuffer;

        GLFramebuffer.GLFramebufferImpl newFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        // The input filter gets framebuffer.copy(), not framebuffer itself, because the original
        // is still bound below as the second texture.
        renderPass.parameters.put("inputImageTexture",
                filter != null ?
                        filter.apply(framebuffer.copy()) :
                        null
        );
        renderPass.parameters.put("inputImageTexture2", framebuffer);
        renderPass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        return newFramebuffer;
    }

    public final void setIntensity(float intensity) {
        renderPass.parameters.put("intensity", intensity);
    }
}
