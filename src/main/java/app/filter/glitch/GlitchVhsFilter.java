/*
 * Runs the input framebuffer through the glitch vhs shader alongside a texture made from the
 * constructor's bitmap, and writes into a new framebuffer of equal size. Besides the two textures
 * it passes the frame's aspect ratio, recomputed on every apply call so the value follows the
 * input size when it changes between calls. No mode value is set, and both setters ignore their
 * argument.
 */
package app.filter.glitch;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GlThreadContext;
import app.camera.frame.Texture;
import app.frame.render.ParamFilter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

public final class GlitchVhsFilter extends ParamFilter {

    public final Texture lutTexture;

    @Override
    public void setFactor(float factor) {
        // Do nothing
    }

    @Override
    public void setOffset(float offset) {
        // Do nothing
    }

    @NotNull
    @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        if (framebuffer == null) {
            Intrinsics.checkNotNullParameter(null, "framebuffer");
            throw null;
        }

        if (lutTexture == null) {
            return framebuffer;
        }

        renderPass.parameters.put("inputLutTexture", lutTexture);
        // Width is cast to float before dividing so the ratio keeps its fraction: 1920 by 1080
        // gives about 1.78 rather than the integer 1. A zero height would give infinity or NaN.
        renderPass.parameters.put("aspectRatio", (float) framebuffer.getWidth() / framebuffer.getHeight());
        renderPass.parameters.put("inputImageTexture", framebuffer);

        GLFramebuffer.GLFramebufferImpl newFramebuffer =
                GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        renderPass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);

        Intrinsics.checkNotNullExpressionValue(newFramebuffer, "newFramebuffer");
        return newFramebuffer;
    }

    public GlitchVhsFilter(@Nullable Bitmap bitmap) {
        super(R.raw.single_input_v, R.raw.glitch_vhs_f);

        lutTexture = Texture.fromBitmap(bitmap);
    }
}
