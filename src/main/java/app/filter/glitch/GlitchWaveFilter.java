/*
 * Draws the input framebuffer through the glitch wave shader in mode 2.0, together with a lookup
 * texture built from the constructor's bitmap, into a new framebuffer with the input's width and
 * height. intensityX and intensityY both start at 0.5. setFactor and setOffset overwrite them in
 * the parameter map, so the values persist across apply calls until changed. The textures and mode
 * are put into the map again on each apply before the draw.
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

public final class GlitchWaveFilter extends ParamFilter {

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

        // With no lookup texture the effect is skipped and the same input framebuffer is returned.
        if (lutTexture == null) {
            return framebuffer;
        }

        renderPass.parameters.put("inputImageTexture", framebuffer);
        renderPass.parameters.put("inputLutTexture", lutTexture);
        renderPass.parameters.put("mode", 2.0f);

        GLFramebuffer.GLFramebufferImpl newFramebuffer =
                GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        renderPass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);

        Intrinsics.checkNotNullExpressionValue(newFramebuffer, "newFramebuffer");
        return newFramebuffer;
    }

    public GlitchWaveFilter(@Nullable Bitmap bitmap) {
        super(R.raw.single_input_v, R.raw.glitch_wave_f);

        this.lutTexture = Texture.fromBitmap(bitmap);

        renderPass.parameters.put("intensityX", 0.5f);
        renderPass.parameters.put("intensityY", 0.5f);
    }
}
