/*
 * Applies two colour lookup tables in sequence, each paired with its own mask texture. apply runs
 * the same shader twice: the input with the first mask and table is drawn into one new
 * framebuffer, which becomes the input for the second mask and table. The second framebuffer is
 * returned. bindLookupTable sets the table texture and derives from its width the dimension the
 * shader needs.
 */
package app.effect.sticker;

import android.opengl.GLES20;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GlThreadContext;
import app.camera.frame.Texture;
import app.frame.render.BaseFilter;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class DualLutFilter extends BaseFilter {

    public Texture maskTexture1;

    public Texture maskTexture2;

    public Texture lutTexture1;

    public Texture lutTexture2;

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        GLFramebuffer.GLFramebufferImpl outputFramebuffer1 = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());


        {
            this.renderPass.parameters.put("inputImageTexture", framebuffer);

            this.renderPass.parameters.put("maskTexture", maskTexture1);

            // Both passes share renderPass, so each pass sets every parameter it uses before
            // drawing, overwriting the first pass's values.
            bindLookupTable(lutTexture1);

            this.renderPass.drawFramebuffer(outputFramebuffer1, GLES20.GL_TRIANGLE_STRIP, 4);
        }


        GLFramebuffer.GLFramebufferImpl outputFramebuffer2 = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());

        {
            // Chaining through the first output means the second table sees colours already
            // changed by the first.
            this.renderPass.parameters.put("inputImageTexture", outputFramebuffer1);

            this.renderPass.parameters.put("maskTexture", maskTexture2);

            bindLookupTable(lutTexture2);

            this.renderPass.drawFramebuffer(outputFramebuffer2, GLES20.GL_TRIANGLE_STRIP, 4);
        }


        return outputFramebuffer2;
    }

    public final void bindLookupTable(Texture lookupBitmap) {
        this.renderPass.parameters.put("lookupTexture", lookupBitmap);

        // Treats the table width as the cube of a side length and squares the cube root; for
        // example a width of 512 gives cbrt 8 and a dimension of 64.
        double dimension = Math.pow(Math.cbrt(lookupBitmap.getWidth()), 2.000000);
        if (Double.isNaN(dimension)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }

        this.renderPass.parameters.put("lookupDimension", (float) Math.round(dimension));
    }

    public DualLutFilter(@NotNull Texture maskTexture1, @NotNull Texture maskTexture2, @NotNull Texture lutTexture1, @NotNull Texture lutTexture2) {
        super(R.raw.single_input_v, R.raw.multi_color_f);

        // Full strength is set once here and not changed by this class.
        this.renderPass.parameters.put("intensity", 1.000000f);

        this.maskTexture1 = maskTexture1;
        this.maskTexture2 = maskTexture2;

        this.lutTexture1 = lutTexture1;
        this.lutTexture2 = lutTexture2;
    }
}
