/*
 * Builds a two-pass glitch from two overlay textures and one lookup table. When all three textures
 * exist, apply first runs a pre-pass program (glitch_vapor_pre_f, mode 2) that combines the input,
 * the table and the first overlay into an intermediate framebuffer. It then runs the main
 * glitch_vapor_f pass with the original input, both overlays, that intermediate as
 * inputFilteredTexture, mode 2 and the input width. Each pass renders into its own framebuffer of
 * the input's size, and the second one is returned. With any texture null the input is returned
 * unchanged; factor and offset are ignored.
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

public final class VaporDualOverlayGlitch extends ParamFilter {

    @Nullable
    public final Texture overlayTexture;
    @Nullable
    public final Texture overlayTexture2;
    @Nullable
    public final Texture lutTexture;

    public VaporDualOverlayGlitch(@Nullable Bitmap overlayBitmap,
                                  @Nullable Bitmap overlayBitmap2,
                                  @Nullable Bitmap lutBitmap) {
        super(R.raw.single_input_v,
                R.raw.glitch_vapor_f);

        overlayTexture = Texture.fromBitmap(overlayBitmap);
        overlayTexture2 = Texture.fromBitmap(overlayBitmap2);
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
        Texture overlay = this.overlayTexture;
        // All three textures are required: the pre-pass needs the table and first overlay, and the
        // main pass needs both overlays.
        if (this.overlayTexture != null && this.overlayTexture2 != null && this.lutTexture != null) {
            this.renderPass.parameters.put("overlayTexture", overlay);
            this.renderPass.parameters.put("overlayTexture2", this.overlayTexture2);
            this.renderPass.parameters.put("inputImageTexture", framebuffer);
            overlay = this.overlayTexture;
            // Pre-pass renders the LUT and overlay into a separate framebuffer used as the filtered input.
            GlProgram prePass = new GlProgram(R.raw.single_input_v,
                    R.raw.glitch_vapor_pre_f);
            prePass.parameters.put("inputLutTexture", this.lutTexture);
            prePass.parameters.put("overlayTexture", overlay);
            prePass.parameters.put("inputImageTexture", framebuffer);
            prePass.parameters.put("mode", 2.0F);
            // A separate target is obtained because the main pass reads this result as a texture
            // while drawing its own output.
            GLFramebuffer.GLFramebufferImpl newFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
            prePass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
            this.renderPass.parameters.put("inputFilteredTexture", newFramebuffer);
            this.renderPass.parameters.put("mode", 2.0F);
            // The width goes to the shader as a float, so a 1080-pixel-wide input gives 1080.0.
            float width = framebuffer.getWidth();
            this.renderPass.parameters.put("width", width);
            framebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
            this.renderPass.drawFramebuffer(framebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
            return framebuffer;
        }
        return framebuffer;
    }


}
