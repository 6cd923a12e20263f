/*
 * Draws the input with one overlay and one lookup table through the shared glitch_overlay_f shader
 * in mode 13. Besides the textures built in the constructor, the filter also keeps the source
 * bitmaps in public fields; apply reads only the textures. When both textures exist, apply binds
 * them with the input and renders into a new framebuffer the size of the input, which is returned.
 * Otherwise the input comes back as is, and the factor and offset setters do nothing.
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

public final class LutOverlayGlitchMode13 extends ParamFilter{

    @Nullable
    public final Bitmap overlayBitmap;
    @Nullable
    public final Bitmap lutBitmap;
    @Nullable
    public final Texture overlayTexture;
    @Nullable
    public final Texture lutTexture;

    @NotNull
    @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        Texture overlay = this.overlayTexture;
        // Both textures are needed; the stored bitmaps play no part in this check.
        if (this.overlayTexture != null && this.lutTexture != null) {
            this.renderPass.parameters.put("overlayTexture", overlay);
            this.renderPass.parameters.put("inputLutTexture", this.lutTexture);
            this.renderPass.parameters.put("inputImageTexture", framebuffer);
            this.renderPass.parameters.put("mode", 13.0F);
            // The old framebuffer is already bound as inputImageTexture, so replacing the local
            // reference here does not change what the shader reads.
            framebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
            this.renderPass.drawFramebuffer(framebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        }

        return framebuffer;
    }

    @Override
    public void setFactor(float factor) {
        // nothing to do
    }

    @Override
    public void setOffset(float offset) {
        // nothing to do
    }

    public LutOverlayGlitchMode13(@Nullable Bitmap overlayBitmap, @Nullable Bitmap lutBitmap) {
        super(
                R.raw.single_input_v,
                R.raw.glitch_overlay_f);

        // Bitmaps are kept exactly as passed, alongside the textures made from them below.
        this.overlayBitmap = overlayBitmap;
        this.lutBitmap = lutBitmap;
        this.overlayTexture = Texture.fromBitmap(overlayBitmap);
        this.lutTexture = Texture.fromBitmap(lutBitmap);
    }
}
