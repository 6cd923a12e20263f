/*
 * Runs a single-pass GPU effect that combines the incoming framebuffer with a lookup texture built
 * from the constructor's bitmap, and draws the result into a new framebuffer of the same size. The
 * constructor sets intensityX to 0.5 and intensityY to 1.0 in the render pass parameter map.
 * setFactor and setOffset overwrite those same two keys, so later calls replace the defaults and
 * persist across apply calls. apply puts the input, the lookup texture and mode 1.0 into the map
 * on every call before drawing.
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

public final class GlitchBurrFilter extends ParamFilter {

    public final Texture lutTexture;

    @Override
    public void setFactor(float factor) {
        renderPass.parameters.put("intensityX", factor);
    }

    @Override
    public void setOffset(float offset) {
        renderPass.parameters.put("intensityY", offset);
    }

    @NotNull
    @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        if (framebuffer == null) {
            Intrinsics.checkNotNullParameter(null, "framebuffer");
            throw null;
        }

        // Without a lookup texture no draw happens and the input framebuffer itself is returned,
        // so callers may get back the same object they passed in.
        if (lutTexture == null) {
            return framebuffer;
        }

        renderPass.parameters.put("inputImageTexture", framebuffer);
        renderPass.parameters.put("inputLutTexture", lutTexture);
        renderPass.parameters.put("mode", 1.0f);

        GLFramebuffer.GLFramebufferImpl newFramebuffer =
                GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        renderPass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);

        Intrinsics.checkNotNullExpressionValue(newFramebuffer, "newFramebuffer");
        return newFramebuffer;
    }

    public GlitchBurrFilter(@Nullable Bitmap bitmap) {
        super(R.raw.single_input_v, R.raw.glitch_burr_f);

        this.lutTexture = Texture.fromBitmap(bitmap);

        renderPass.parameters.put("intensityX", 0.5f);
        renderPass.parameters.put("intensityY", 1.0f);
    }
}
