/*
 * Draws one sticker texture over the input, optionally cut by a mask. apply draws into the input
 * itself when isOriginal() is true and otherwise into a pass-through copy. It then either blends
 * the sticker straight on, or renders it alone into a scratch framebuffer and blends that through
 * maskProgram with maskTexture. The sticker's placement comes from updateQuad, which turns four
 * corners into the six-point triangle fan the sticker shader draws, and setAlpha sets its opacity.
 * With no sticker texture the input is returned unchanged.
 */
package app.effect.sticker;

import android.opengl.GLES20;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GlProgram;
import app.camera.frame.GlThreadContext;
import app.camera.frame.Texture;
import app.frame.render.BaseFilter;
import app.helpers.AppHelpers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

public final class StickerFilter extends BaseFilter {

    /**
     * Second shader, used only when a mask is set, that composites the rendered sticker through
     * maskTexture.
     */
    public final GlProgram maskProgram = new GlProgram(R.raw.single_input_v, R.raw.template_sticker_mask_f);

    public Texture maskTexture;

    public Texture stickerTexture;

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        Texture stickerTexture;

        // Reads the field once so the null check and the later use see the same texture.
        if ((stickerTexture = this.stickerTexture) != null) {
            this.renderPass.parameters.put("inputImageTexture", stickerTexture);

            GLFramebuffer outputFramebuffer;

            if (framebuffer.isOriginal()) {
                outputFramebuffer = framebuffer;
            } else {
                GlProgram copyProgram = new GlProgram(R.raw.single_input_v, R.raw.pass_through_f);

                GLFramebuffer.GLFramebufferImpl newFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());

                copyProgram.parameters.put("inputImageTexture", framebuffer);

                copyProgram.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);


                outputFramebuffer = newFramebuffer;
            }


            if (this.maskTexture == null) {
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE);

                // Draws the sticker straight onto the target with the blending set just above.
                this.renderPass.drawFramebuffer(outputFramebuffer, GLES20.GL_TRIANGLE_FAN, 6);
            } else {
                // With a mask, the sticker is first drawn into its own framebuffer so that the
                // mask program can then blend the whole sticker image onto the target.
                GLFramebuffer.GLFramebufferImpl stickerFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());

                this.renderPass.drawFramebuffer(stickerFramebuffer, GLES20.GL_TRIANGLE_FAN, 6);


                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE);


                this.maskProgram.parameters.put("inputImageTexture", stickerFramebuffer);

                GlProgram glProgram1 = this.maskProgram;

                Texture texture1 = this.maskTexture;

                glProgram1.parameters.put("maskTexture", texture1);

                this.maskProgram.drawFramebuffer(outputFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
            }


            GLES20.glDisable(GLES20.GL_BLEND);


            return outputFramebuffer;
        } else {
            return framebuffer;
        }
    }

    /**
     * Opacity uniform for the sticker shader; the constructor sets it to 1.
     */
    public final void setAlpha(float alpha) {
        this.renderPass.parameters.put("alpha", alpha);
    }

    // Triangle fan: the center point followed by the four corners, closed with the first corner again.
    public final float[] vectexCoords = {
            0.0F, 0.0F,
            -0.5F, -0.5F,
            0.5F, -0.5F,
            0.5F, 0.5F,
            -0.5F, 0.5F,
            -0.5F, -0.5F
    };

    /**
     * Paired one-to-one with the fan vertices; v runs opposite to y, so the corner at y -0.5
     * samples v 1.
     */
    public final float[] textureCoords =
            new float[]{
                    0.5F, 0.5F,
                    0.0F, 1.0F,
                    1.0F, 1.0F,
                    1.0F, 0.0F,
                    0.0F, 0.0F,
                    0.0F, 1.0F
            };

    /**
     * Expects four corners as eight floats; null or any other length leaves the quad unchanged.
     * Corner 3 feeds fan points 1 and 5, and corners 2, 1 and 0 follow, so the fan walks the
     * corners in reverse input order.
     */
    public final void updateQuad(@Nullable float[] vertices) {
        if (vertices != null && vertices.length == 8) {
            float[] i = this.vectexCoords;

            i[2] = vertices[6];
            i[3] = vertices[7];

            i[4] = vertices[4];
            i[5] = vertices[5];

            i[6] = vertices[2];
            i[7] = vertices[3];

            i[8] = vertices[0];
            i[9] = vertices[1];

            i[10] = vertices[6];
            i[11] = vertices[7];

            // The fan centre is the mean of the corners; for example (0,0), (2,0), (2,2), (0,2)
            // give (1,1).
            float cx = 0.0F, cy = 0.0F;
            for (int t = 0; t <= 3; ++t) {
                cx += vertices[2 * t];
                cy += vertices[2 * t + 1];
            }

            vectexCoords[0] = cx / 4;
            vectexCoords[1] = cy / 4;

            AppHelpers.putFloatsEntry(vectexCoords, this.renderPass.parameters, "position");
        }
    }

    public StickerFilter() {
        super(R.raw.single_input_v, R.raw.sticker_f);

        setAlpha(1.000000f);

        // Texture coordinates are set once here; only the positions change, through updateQuad.
        AppHelpers.putFloatsEntry(this.textureCoords, this.renderPass.parameters, "inputTextureCoordinate");
    }
}
