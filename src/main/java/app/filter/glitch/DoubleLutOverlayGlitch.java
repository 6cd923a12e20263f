/*
 * Applies a glitch effect that needs two overlay images and two lookup tables, drawn in one
 * full-screen pass with the glitch_overlay_f shader that several filters here share. The
 * constructor turns the four bitmaps into textures once. apply binds them and the incoming
 * framebuffer as named shader inputs, sets mode 3 and renders into a fresh framebuffer of the same
 * size. If any of the four textures is null, the input framebuffer is returned unchanged, and the
 * factor and offset controls are ignored.
 */
package app.filter.glitch;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GlThreadContext;
import app.camera.frame.Texture;
import app.frame.render.ParamFilter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

public final class DoubleLutOverlayGlitch extends ParamFilter {

    public final Texture overlayTexture;
    public final Texture overlayTexture2;
    public final Texture lutTexture;
    public final Texture lutTexture2;

    public DoubleLutOverlayGlitch(@Nullable Bitmap overlayBitmap,
                                  @Nullable Bitmap overlayBitmap2,
                                  @Nullable Bitmap lutBitmap,
                                  @Nullable Bitmap lutBitmap2) {
        // Same shader resources as the other overlay glitches; the mode value set in apply is what
        // sets this filter apart.
        super(R.raw.single_input_v,
                R.raw.glitch_overlay_f);
        overlayTexture = Texture.fromBitmap(overlayBitmap);
        overlayTexture2 = Texture.fromBitmap(overlayBitmap2);
        lutTexture = Texture.fromBitmap(lutBitmap);
        lutTexture2 = Texture.fromBitmap(lutBitmap2);

    }

    @Override
    public void setFactor(float factor) {
        //Nothing to do.
    }

    @Override
    public void setOffset(float offset) {
        // Nothing to do.
    }

    @NotNull @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        Texture overlay = this.overlayTexture;
        // All four textures are required; if one is missing nothing is drawn and the caller gets
        // its own framebuffer back.
        if (this.overlayTexture != null && this.lutTexture != null && this.overlayTexture2 != null && this.lutTexture2 != null) {

            this.renderPass.parameters.put("overlayTexture", overlay);
            this.renderPass.parameters.put("inputLutTexture", this.lutTexture);
            this.renderPass.parameters.put("overlayTexture2", this.overlayTexture2);
            this.renderPass.parameters.put("inputLutTexture2", this.lutTexture2);
            // The input has to be bound before framebuffer is reassigned below, otherwise the
            // shader would sample the new target instead of the image.
            this.renderPass.parameters.put("inputImageTexture", framebuffer);
            this.renderPass.parameters.put("mode", 3.0F);
            framebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
            this.renderPass.drawFramebuffer(framebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        }

        return framebuffer;
    }
}
