/*
 * GL filter that renders the image through the two-mask fragment shader, binding two mask textures
 * and a lookup texture built from the constructor bitmaps in that order. apply draws into a new
 * framebuffer of the input's size; unlike NeonMaskFilter it sets no mode value, and setFactor and
 * setOffset change nothing.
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

public final class NeonTripleMaskFilter extends ParamFilter {
    public final Texture lutTexture;
    public final Texture maskTexture1;
    public final Texture maskTexture2;

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        Texture mask1 = this.maskTexture1;
        // All three textures must be non-null; if any is missing, no framebuffer is obtained and
        // the input comes back unchanged.
        if (mask1 != null) {
            Texture mask2 = this.maskTexture2;
            if (mask2 != null) {
                Texture lut = this.lutTexture;
                if (lut != null) {
                    this.renderPass.parameters.put("maskTexture1", mask1);
                    this.renderPass.parameters.put("maskTexture2", mask2);
                    this.renderPass.parameters.put("inputLutTexture", lut);
                    this.renderPass.parameters.put("inputImageTexture", framebuffer);
                    // The target matches the input size, e.g. a 1080x1920 input gives a 1080x1920
                    // output.
                    GLFramebuffer newFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
                    this.renderPass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
                    return newFramebuffer;
                }
            }
            return framebuffer;
        }
        return framebuffer;
    }

    @Override
    public void setFactor(float factor) {
    }

    @Override
    public void setOffset(float offset) {
    }

    public NeonTripleMaskFilter(@Nullable Bitmap maskBitmap1, @Nullable Bitmap maskBitmap2, @Nullable Bitmap lutBitmap) {
        super(R.raw.single_input_v, R.raw.shape_two_mask_f);
        this.maskTexture1 = Texture.fromBitmap(maskBitmap1);
        this.maskTexture2 = Texture.fromBitmap(maskBitmap2);
        this.lutTexture = Texture.fromBitmap(lutBitmap);
    }
}
