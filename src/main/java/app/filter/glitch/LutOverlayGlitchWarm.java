/*
 * Blends the input with one overlay and one lookup-table texture through the shared
 * glitch_overlay_f shader, selecting mode 5. The textures are created from the bitmaps at
 * construction. apply binds them and the input, draws a four-vertex strip into a same-sized
 * framebuffer and returns it. A null overlay or table makes apply return its input, and both
 * setters have empty bodies, so factor and offset have no effect.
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

public final class LutOverlayGlitchWarm extends ParamFilter {

    public final Texture overlayTexture;
    public final Texture lutTexture;

    public LutOverlayGlitchWarm(@Nullable Bitmap overlayBitmap, @Nullable Bitmap lutBitmap) {
        super(
                R.raw.single_input_v,
                R.raw.glitch_overlay_f);
        overlayTexture = Texture.fromBitmap(overlayBitmap);
        lutTexture = Texture.fromBitmap(lutBitmap);

    }

    @NotNull
    @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        Texture overlay = this.overlayTexture;
        // Both the overlay and the table must be present for the pass to run.
        if (this.overlayTexture != null && this.lutTexture != null) {
            this.renderPass.parameters.put("overlayTexture", overlay);
            this.renderPass.parameters.put("inputLutTexture", this.lutTexture);
            this.renderPass.parameters.put("inputImageTexture", framebuffer);
            this.renderPass.parameters.put("mode", 5.0F);
            // Bound as the input before this line, the old framebuffer stays the source while the
            // new one becomes the target.
            framebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
            this.renderPass.drawFramebuffer(framebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        }

        return framebuffer;
    }

    @Override
    public void setFactor(float f) {

    }

    @Override
    public void setOffset(float f) {

    }


}
