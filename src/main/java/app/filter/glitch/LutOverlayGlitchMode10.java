/*
 * Renders the input with one overlay and one lookup-table texture using the shared
 * glitch_overlay_f shader, with mode 10 as the distinguishing value. The constructor converts both
 * bitmaps to textures. apply sets them and the input as shader inputs and draws into a fresh
 * framebuffer of the input's size, then returns it. If either texture is null the input
 * framebuffer is passed straight through; factor and offset are ignored.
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

public final class LutOverlayGlitchMode10 extends ParamFilter {

    public final Texture overlayTexture;
    public final Texture lutTexture;

    public LutOverlayGlitchMode10(@Nullable Bitmap overlayBitmap,
                                  @Nullable Bitmap lutBitmap){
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
        // Either texture being null skips the draw and falls through to returning the input.
        if (this.overlayTexture != null && this.lutTexture != null) {
            this.renderPass.parameters.put("overlayTexture", overlay);
            this.renderPass.parameters.put("inputLutTexture", this.lutTexture);
            this.renderPass.parameters.put("inputImageTexture", framebuffer);
            this.renderPass.parameters.put("mode", 10.0F);
            // The output is a separate framebuffer because the input is still being sampled as
            // inputImageTexture during this draw.
            framebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
            this.renderPass.drawFramebuffer(framebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        }

        return framebuffer;
    }
}
