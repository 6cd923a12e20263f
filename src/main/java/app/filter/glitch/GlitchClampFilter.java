/*
 * Applies a GPU effect that samples the input framebuffer together with a lookup texture made from
 * the constructor's bitmap, and renders into a new framebuffer matching the input's width and
 * height. Only one tunable value exists: intensityX starts at 0.4 and is driven by setOffset,
 * while setFactor leaves the parameters untouched. Unlike the burr and wave filters, apply puts no
 * mode value into the parameter map.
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

public final class GlitchClampFilter extends ParamFilter {

    public final Texture lutTexture;

    @Override
    public void setFactor(float factor) {
        // Do nothing
    }

    @Override
    public void setOffset(float offset) {
        renderPass.parameters.put("intensityX", offset);
    }

    @NotNull
    @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        if (framebuffer == null) {
            Intrinsics.checkNotNullParameter(null, "framebuffer");
            throw null;
        }

        // A null texture skips rendering and hands back the input framebuffer unchanged.
        if (lutTexture == null) {
            return framebuffer;
        }

        renderPass.parameters.put("inputImageTexture", framebuffer);
        renderPass.parameters.put("inputLutTexture", lutTexture);

        GLFramebuffer.GLFramebufferImpl newFramebuffer =
                GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        renderPass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);

        Intrinsics.checkNotNullExpressionValue(newFramebuffer, "newFramebuffer");
        return newFramebuffer;
    }

    public GlitchClampFilter(@Nullable Bitmap bitmap) {
        super(R.raw.single_input_v, R.raw.glitch_clamp_f);

        this.lutTexture = Texture.fromBitmap(bitmap);

        renderPass.parameters.put("intensityX", 0.4f);
    }
}
