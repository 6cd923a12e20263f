/*
 * Combines the input with one overlay and one lookup table through the shared glitch_overlay_f
 * shader, choosing mode 4. The textures are built from the bitmaps at construction. apply binds
 * them with the input and draws a four-vertex strip into a same-sized framebuffer, which it
 * returns. A null overlay or table leaves the input unchanged, and the factor and offset setters
 * have no effect.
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

public final class LutOverlayGlitchInvert extends ParamFilter {

    public final Texture overlayTexture;
    public final Texture lutTexture;

    public LutOverlayGlitchInvert(@Nullable Bitmap overlayBitmap,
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
        // The pass runs only when both the overlay and the table texture are present.
        if (this.overlayTexture != null && this.lutTexture != null) {

            this.renderPass.parameters.put("overlayTexture", overlay);
            this.renderPass.parameters.put("inputLutTexture", this.lutTexture);
            this.renderPass.parameters.put("inputImageTexture", framebuffer);
            this.renderPass.parameters.put("mode", 4.0F);
            // The new target matches the input size, for example 1080 by 1920 in gives 1080 by
            // 1920 out.
            framebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
            this.renderPass.drawFramebuffer(framebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        }

        return framebuffer;
    }
}
