/*
 * Runs the image through a single lookup-table texture using the shared glitch_overlay_f shader in
 * mode 6. apply returns the input framebuffer untouched when the table texture is null. Otherwise
 * it draws a four-vertex triangle strip into a newly obtained framebuffer the size of the input
 * and returns that. Factor and offset are ignored.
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

public final class LutGlitch extends ParamFilter {

    @Nullable
    public final Texture lutTexture;

    public LutGlitch(@Nullable Bitmap lutBitmap) {
        super(R.raw.single_input_v,
                R.raw.glitch_overlay_f);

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
        else {
            // inputImageTexture takes the old framebuffer, so it is bound before the variable is
            // pointed at the new output below.
            this.renderPass.parameters.put("inputLutTexture", this.lutTexture);
            this.renderPass.parameters.put("inputImageTexture", framebuffer);
            this.renderPass.parameters.put("mode", 6.0F);
            framebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
            this.renderPass.drawFramebuffer(framebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
            return framebuffer;
        }
    }
}
