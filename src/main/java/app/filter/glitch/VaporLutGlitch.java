/*
 * Two-pass glitch driven by one lookup table. apply first draws the input through
 * glitch_vapor_pre_f in mode 3, with the table, into an intermediate framebuffer. It then draws
 * glitch_vapor_f in mode 3, with the original input, that intermediate as inputFilteredTexture and
 * the input width, into a second framebuffer that it returns. Without a table texture the input
 * comes back unchanged. No overlay is bound by this filter, and factor and offset are ignored.
 */
package app.filter.glitch;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GlProgram;
import app.camera.frame.GlThreadContext;
import app.camera.frame.Texture;
import app.frame.render.ParamFilter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

public final class VaporLutGlitch extends ParamFilter {

    @Nullable
    public final Texture lutTexture;

    public VaporLutGlitch(@Nullable Bitmap lutBitmap) {
        super(R.raw.single_input_v,
                R.raw.glitch_vapor_f);

        lutTexture = Texture.fromBitmap(lutBitmap);
    }

    @Override
    public void setFactor(float factor) {
        // Nothing to do.
    }

    @Override
    public void setOffset(float offset) {
        // Nothing to do.
    }

    @NotNull @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        if (this.lutTexture == null) {
            return framebuffer;
        }
        // Bound while framebuffer still refers to the input; the variable is reassigned to the
        // output only at the end.
        this.renderPass.parameters.put("inputImageTexture", framebuffer);
        Texture lut = this.lutTexture;
        // Pre-pass renders the LUT into a separate framebuffer used as the filtered input.
        GlProgram prePass = new GlProgram(R.raw.single_input_v,
                R.raw.glitch_vapor_pre_f);
        prePass.parameters.put("inputLutTexture", lut);
        prePass.parameters.put("inputImageTexture", framebuffer);
        prePass.parameters.put("mode", 3.0F);
        GLFramebuffer.GLFramebufferImpl newFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        prePass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        // The main pass reads the pre-pass result through this input, so the pre-pass has to draw
        // first.
        this.renderPass.parameters.put("inputFilteredTexture", newFramebuffer);
        this.renderPass.parameters.put("mode", 3.0F);
        // Converted to float for the shader input, e.g. a width of 720 becomes 720.0.
        float width = framebuffer.getWidth();
        this.renderPass.parameters.put("width", width);
        framebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        this.renderPass.drawFramebuffer(framebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        return framebuffer;
    }

}
