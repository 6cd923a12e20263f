/*
 * Blends an overlay texture, created from the constructor's bitmap, onto the input framebuffer
 * with the glitch overlay shader in mode 8.0, and writes the result into a newly obtained
 * framebuffer of the same dimensions. Both setters ignore their argument, so the output depends
 * only on the input and the overlay image. GlitchOverlayFilter uses the same fragment shader
 * resource but passes its image under a different key and mode.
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

public final class GlitchOverlayBlendFilter extends ParamFilter {

    public final Texture overlayTexture;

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

        // If no overlay texture exists, nothing is drawn and the caller receives its own
        // framebuffer back.
        if (overlayTexture == null) {
            return framebuffer;
        }

        renderPass.parameters.put("overlayTexture", overlayTexture);
        renderPass.parameters.put("inputImageTexture", framebuffer);
        renderPass.parameters.put("mode", 8.0f);

        GLFramebuffer.GLFramebufferImpl newFramebuffer =
                GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        renderPass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);

        Intrinsics.checkNotNullExpressionValue(newFramebuffer, "newFramebuffer");
        return newFramebuffer;
    }

    public GlitchOverlayBlendFilter(@Nullable Bitmap bitmap) {
        super(R.raw.single_input_v, R.raw.glitch_overlay_f);

        this.overlayTexture = Texture.fromBitmap(bitmap);
    }
}
