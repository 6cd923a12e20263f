/*
 * Renders the input framebuffer through the glitch overlay shader with mode 12.0, supplying the
 * constructor's bitmap as a texture under the inputLutTexture key, and returns a new framebuffer
 * sized like the input. Both setters ignore their argument, so every apply call with the same
 * input sets the same parameters. Compared with GlitchOverlayBlendFilter, only the texture key and
 * the mode value differ.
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

public final class GlitchOverlayFilter extends ParamFilter {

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

        // When the bitmap produced no texture, apply returns the input without touching the render
        // pass parameters.
        if (lutTexture == null) {
            return framebuffer;
        }
        renderPass.parameters.put("inputLutTexture", lutTexture);
        renderPass.parameters.put("inputImageTexture", framebuffer);
        renderPass.parameters.put("mode", 12.0f);

        GLFramebuffer.GLFramebufferImpl newFramebuffer =
                GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        renderPass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);

        Intrinsics.checkNotNullExpressionValue(newFramebuffer, "newFramebuffer");
        return newFramebuffer;
    }

    public GlitchOverlayFilter(@Nullable Bitmap bitmap) {
        super(R.raw.single_input_v, R.raw.glitch_overlay_f);

        lutTexture = Texture.fromBitmap(bitmap);
    }
}
