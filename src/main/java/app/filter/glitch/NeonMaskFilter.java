/*
 * GL filter that draws the image through the shape-mask fragment shader, feeding it a mask texture
 * and a lookup texture made from the two constructor bitmaps, with mode fixed at 2. apply renders
 * into a new framebuffer of the input's size, and setFactor and setOffset leave its output
 * unchanged.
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

public final class NeonMaskFilter extends ParamFilter {
    public final Texture lutTexture;
    public final Texture maskTexture;

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        Texture mask = this.maskTexture;
        // If either texture is null, nothing is drawn and the input framebuffer is returned as it
        // is.
        if (mask != null) {
            Texture lut = this.lutTexture;
            if (lut != null) {
                this.renderPass.parameters.put("inputMaskTexture", mask);
                this.renderPass.parameters.put("lookupTexture", lut);
                this.renderPass.parameters.put("mode", Float.valueOf(2.0f));
                this.renderPass.parameters.put("inputImageTexture", framebuffer);
                GLFramebuffer newFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
                // Draws one four-vertex triangle strip into the new framebuffer, which apply then
                // returns in place of the input.
                this.renderPass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
                return newFramebuffer;
            }
        }
        return framebuffer;
    }

    @Override
    public void setFactor(float factor) {
    }

    @Override
    public void setOffset(float offset) {
    }

    public NeonMaskFilter(@Nullable Bitmap maskBitmap, @Nullable Bitmap bitmap) {
        super(R.raw.single_input_v, R.raw.shape_mask_f);
        this.maskTexture = Texture.fromBitmap(maskBitmap);
        this.lutTexture = Texture.fromBitmap(bitmap);
    }
}
