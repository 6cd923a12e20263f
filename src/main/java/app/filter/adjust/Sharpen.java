/*
 * Sharpens a frame in one shader pass whose strength follows the index, starting at 0.
 */
package app.filter.adjust;

import android.opengl.GLES20;

import app.camera.frame.GlThreadContext;
import app.camera.frame.GlProgram;
import app.frame.render.BaseFilter;
import app.frame.render.IndexCallback;
import app.billing.binding.BillingItem;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

/**
 * Sharpness
 */
public final class Sharpen extends BaseFilter implements IndexCallback {

    public Sharpen() {
        super(R.raw.sharpen_v, R.raw.sharpen_f);
        // Sharpness stays 0 until the first index change.
        renderPass.parameters.put("sharpness", 0f);
    }

    @Override public void onIndexChanged(int newIndex) {
        GlProgram renderPass;
        renderPass = this.renderPass;
        float sharpness = BillingItem.BindingHelpers.lerp(newIndex, 0, 1.6f);
        renderPass.parameters.put("sharpness", sharpness);
    }

    @NotNull @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        GlProgram renderPass;
        GLFramebuffer newFramebuffer;

        // The output is a new framebuffer the same size as the input.
        newFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());

        renderPass = this.renderPass;
        renderPass.parameters.put("inputImageTexture", framebuffer);
        // Recomputed on every call from this frame's size, so the step matches whatever size
        // arrives: a width of 1080 gives about 0.000926.
        renderPass.parameters.put("imageWidthFactor", 1.0f / framebuffer.getWidth());
        renderPass.parameters.put("imageHeightFactor", 1.0f / framebuffer.getHeight());
        // The draw comes after all four uniforms are set, including the per-frame size factors.
        renderPass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        return newFramebuffer;
    }
}
