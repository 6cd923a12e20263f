/*
 * Rotates image hue by an angle given in degrees, which is sent to the shader in radians, with one
 * full-frame pass per apply.
 */
package app.filter.adjust;

import android.opengl.GLES20;

import app.camera.frame.GlThreadContext;
import app.camera.frame.GlProgram;
import app.frame.render.BaseFilter;
import app.frame.render.IndexCallback;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

/**
 * Hue angle in degrees, 0 - 360
 */
public final class Hue extends BaseFilter implements IndexCallback {

    public final void setHue(float angle) {
        GlProgram renderPass;
        // Degrees wrap into one turn and then become radians: 450 gives 90 and about 1.5708.
        // Java's % keeps the sign, so -90 gives about -1.5708.
        float angleNew = (angle%360) *(float)Math.PI/180;
        renderPass = this.renderPass;
        renderPass.parameters.put("hueAdjust", angleNew);
    }

    public Hue() {
        super(R.raw.single_input_v, R.raw.hue_f);
        this.setHue(90);
    }

    @Override public void onIndexChanged(int newIndex) {
        // The index is used directly as degrees.
        this.setHue(newIndex);
    }

    @NotNull @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        GlProgram renderPass;
        GLFramebuffer newFramebuffer;

        renderPass = this.renderPass;
        renderPass.parameters.put("inputImageTexture", framebuffer);

        // The output matches the input size, and the input is bound before the draw.
        newFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        renderPass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        return newFramebuffer;
    }
}
