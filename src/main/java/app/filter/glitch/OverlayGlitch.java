/*
 * Layers a single overlay texture onto the input through the shared glitch_overlay_f shader in
 * mode 9, with no lookup table. When the overlay texture is null, apply returns the input
 * framebuffer untouched. Otherwise it binds the overlay and the input, draws into a newly obtained
 * framebuffer of the same width and height, and returns that. Factor and offset are ignored.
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

public final class OverlayGlitch extends ParamFilter {

    @Nullable
    public final Texture overlayTexture;

    public OverlayGlitch(@Nullable Bitmap overlayBitmap) {
        super(R.raw.single_input_v,
                R.raw.glitch_overlay_f);

        overlayTexture = Texture.fromBitmap(overlayBitmap);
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
        if (this.overlayTexture == null) {
            return framebuffer;
        }
        else {
            // Only the overlay and the image are bound; no inputLutTexture is set for this mode.
            this.renderPass.parameters.put("overlayTexture", this.overlayTexture);
            this.renderPass.parameters.put("inputImageTexture", framebuffer);
            this.renderPass.parameters.put("mode", 9.0F);
            // The input must already be stored in the parameters here, since the variable now
            // refers to the output target.
            framebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
            this.renderPass.drawFramebuffer(framebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
            return framebuffer;
        }
    }
}
