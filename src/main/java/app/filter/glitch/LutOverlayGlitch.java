/*
 * Draws the input together with one overlay texture and one lookup-table texture through the
 * shared glitch_overlay_f shader in mode 2. Both bitmaps become textures once, in the constructor.
 * Each apply call binds them and the input under the shader's input names and renders into a new
 * framebuffer sized like the input. If either texture is null nothing is drawn and the input is
 * returned; factor and offset do nothing.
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

public final class LutOverlayGlitch extends ParamFilter {

    public final Texture overlayTexture;
    public final Texture lutTexture;

    public LutOverlayGlitch(@Nullable Bitmap overlayBitmap,
                            @Nullable Bitmap lutBitmap) {
        super(R.raw.single_input_v,
            R.raw.glitch_overlay_f);

        overlayTexture = Texture.fromBitmap(overlayBitmap);
        lutTexture = Texture.fromBitmap(lutBitmap);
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
        // Both textures must exist; a missing overlay or table skips the pass entirely.
        if (this.overlayTexture != null && this.lutTexture != null) {
            this.renderPass.parameters.put("overlayTexture", overlay);
            this.renderPass.parameters.put("inputLutTexture", this.lutTexture);
            this.renderPass.parameters.put("inputImageTexture", framebuffer);
            this.renderPass.parameters.put("mode", 2.0F);
            // Reassigned only after the input was stored as inputImageTexture, so the draw reads
            // the old image and writes the new one.
            framebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
            this.renderPass.drawFramebuffer(framebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        }

        return framebuffer;
    }
}
