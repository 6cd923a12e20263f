/*
 * Base for two-input blend filters. apply binds the incoming frame and a stored texture to the
 * shader's inputImageTexture and blendTexture slots, then draws one pass into a new framebuffer of
 * the frame's size. With useBitmapBlend, the frame goes through a Bitmap into a new Texture and
 * the two inputs trade slots. Subclasses choose the shaders and how opacity is handled.
 */
package app.filter.blend;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.camera.frame.GlThreadContext;
import app.camera.frame.GlProgram;
import app.camera.frame.Texture;
import app.frame.render.BaseFilter;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import org.jetbrains.annotations.NotNull;

public abstract class BlendFilter extends BaseFilter implements OpacityBlend {
    public final boolean useBitmapBlend;
    public final Texture blendTexture;

    public BlendFilter(@NotNull Texture blendTexture, boolean useBitmapBlend, int vertexShader, int fragmentShader) {
        super(vertexShader, fragmentShader);
        this.blendTexture = blendTexture;
        this.useBitmapBlend = useBitmapBlend;
    }

    @NotNull @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        Bitmap inputBitmap;
        GLFramebuffer blendFramebuffer;
        boolean beBitmap;

        GLFramebuffer newFramebuffer;
        GlProgram renderPass;

        beBitmap = this.useBitmapBlend;
        inputBitmap = null;

        // If toBitmap yields null, the direct path below is used instead.
        if (beBitmap) {
            inputBitmap = framebuffer.toBitmap();
            if (inputBitmap == null) {
                beBitmap = false;
            }
        }

        renderPass = this.renderPass;
        // On the bitmap path, the copied frame is bound as blendTexture and the stored texture's
        // framebuffer as inputImageTexture.
        if (beBitmap) {
            Texture inputTexture;
            inputTexture = Texture.fromBitmap(inputBitmap);
            renderPass.parameters.put("blendTexture", inputTexture);
            blendFramebuffer = blendTexture.getFramebuffer();
            renderPass.parameters.put("inputImageTexture", blendFramebuffer);
        } else {
            renderPass.parameters.put("blendTexture", blendTexture);
            renderPass.parameters.put("inputImageTexture", framebuffer);
        }

        // The output size follows the incoming frame, not the blend texture.
        newFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        renderPass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        return newFramebuffer;
    }
}
