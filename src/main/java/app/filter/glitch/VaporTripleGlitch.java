/*
 * Two-pass glitch using two overlays and one lookup table, with mode 1 in both passes. The
 * pre-pass (glitch_vapor_pre_f) reads a copy of the input plus the table and first overlay, and
 * renders into an intermediate framebuffer sized like that copy. The main pass (glitch_vapor_f)
 * then reads the original input, both overlays and the intermediate as inputFilteredTexture, and
 * draws into a new framebuffer sized like the input, which is returned. Unlike the other vapor
 * filters, it sets no width. If any texture is missing, apply returns its input without drawing.
 */
package app.filter.glitch;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GlProgram;
import app.camera.frame.GlThreadContext;
import app.camera.frame.Texture;
import app.frame.render.ParamFilter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

public final class VaporTripleGlitch extends ParamFilter {

    @Nullable
    public final Bitmap overlayBitmap;
    @Nullable
    public final Bitmap overlayBitmap2;
    @Nullable
    public final Bitmap lutBitmap;
    @Nullable
    public final Texture overlayTexture;
    @Nullable
    public final Texture overlayTexture2;
    @Nullable
    public final Texture lutTexture;

    @NotNull
    @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        Texture overlay = this.overlayTexture;
        // Runs only when all three textures exist; the table and first overlay feed the pre-pass,
        // and the second overlay feeds only the main pass.
        if (this.overlayTexture != null && this.overlayTexture2 != null && this.lutTexture != null) {
            this.renderPass.parameters.put("overlayTexture", overlay);
            this.renderPass.parameters.put("overlayTexture2", this.overlayTexture2);
            this.renderPass.parameters.put("inputImageTexture", framebuffer);
            overlay = this.overlayTexture;
            // Pre-pass works on a copy of the input and renders into a separate framebuffer used as the filtered input.
            GlProgram prePass = new GlProgram(R.raw.single_input_v,
                    R.raw.glitch_vapor_pre_f);
            // The pre-pass samples this copy rather than framebuffer itself, while the original
            // stays bound as inputImageTexture for the main pass.
            GLFramebuffer framebufferCopy = framebuffer.copy();
            prePass.parameters.put("inputLutTexture", this.lutTexture);
            prePass.parameters.put("overlayTexture", overlay);
            prePass.parameters.put("inputImageTexture", framebufferCopy);
            prePass.parameters.put("mode", 1.0F);
            GLFramebuffer.GLFramebufferImpl newFramebuffer = GlThreadContext.current().obtainFramebuffer(framebufferCopy.getWidth(), framebufferCopy.getHeight());
            prePass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
            this.renderPass.parameters.put("inputFilteredTexture", newFramebuffer);
            this.renderPass.parameters.put("mode", 1.0F);
            // Reassigning here does not change the main pass's image input, which was bound to the
            // original framebuffer at the top of the branch.
            framebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
            this.renderPass.drawFramebuffer(framebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
            return framebuffer;
        }

        return framebuffer;
    }

    @Override
    public void setFactor(float factor) {
        //Nothing to do.
    }

    @Override
    public void setOffset(float offset) {
        // Nothing to do.
    }

    public VaporTripleGlitch(@Nullable Bitmap overlayBitmap,
                             @Nullable Bitmap overlayBitmap2,
                             @Nullable Bitmap lutBitmap) {
        super(
                R.raw.single_input_v,
                R.raw.glitch_vapor_f);

        // The bitmaps are stored as given; apply works only from the textures built below.
        this.overlayBitmap = overlayBitmap;
        this.overlayBitmap2 = overlayBitmap2;
        this.lutBitmap = lutBitmap;
        this.overlayTexture = Texture.fromBitmap(overlayBitmap);
        this.overlayTexture2 = Texture.fromBitmap(overlayBitmap2);
        this.lutTexture = Texture.fromBitmap(lutBitmap);
    }


}
