/*
 * Smooths skin by blurring the frame in two one-direction passes, vertical then horizontal, and
 * then blending the blurred image with the original through the alpha-blend pass, weighted by
 * level. The blur step offsets depend on the frame size. They are recomputed only when that size
 * changes, with lastWidth and lastHeight acting as the cache key.
 */
package app.beauty.filter;

import android.graphics.PointF;

import androidx.annotation.FloatRange;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;
import com.camera.photoeditor.edit.opengl.GLFramebuffer.GLFramebufferImpl;

import app.camera.frame.GlProgram;
import app.camera.frame.GlThreadContext;
import app.frame.render.BaseFilter;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class SkinSmoothFilter extends BaseFilter {
    public final GlProgram horizontalBlur = new GlProgram(R.raw.single_input_v, R.raw.skin_smooth_blur_f);
    public float level;
    public int lastHeight;
    public int lastWidth;
    public final GlProgram verticalBlur = new GlProgram(R.raw.single_input_v, R.raw.skin_smooth_blur_f);

    public final void setLevel(@FloatRange(from = 0.0d, to = 1.0d) float level) {
        this.level = level;
        this.renderPass.parameters.put("level", level);
    }

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer input) {
        GLFramebufferImpl blurVerticalFB;

        if (this.level == 0.0f) {
            return input;
        }

        // Both cached sizes start at zero, so the first real frame always computes the offsets.
        if (lastWidth != input.getWidth() || lastHeight != input.getHeight()) {
            lastWidth = input.getWidth();
            lastHeight = input.getHeight();
            // The step is the shorter side divided by 375, with a floor of 2 pixels. A 1080x1920
            // frame gives 2.88, that is 2.88/1920 vertically and 2.88/1080 horizontally in texture
            // units.
            float level = Math.max(
                    Math.min(lastWidth, lastHeight)/375.0f,
                    2.0f);

            this.verticalBlur.parameters.put("singleStepOffset",
                    new PointF(0.0f, level / this.lastHeight));

            this.horizontalBlur.parameters.put("singleStepOffset",
                    new PointF(level / this.lastWidth, 0.0f));
        }

        blurVerticalFB = GlThreadContext.current().obtainFramebuffer(input.getWidth(), input.getHeight());

        verticalBlur.parameters.put("inputImageTexture", input.copy());
        verticalBlur.drawFramebuffer(blurVerticalFB, 5, 4);


        var blurHorizontalFB = GlThreadContext.current().obtainFramebuffer(input.getWidth(), input.getHeight());

        // The horizontal pass reads the vertical pass's output, which together gives a
        // two-dimensional blur.
        this.horizontalBlur.parameters.put("inputImageTexture", blurVerticalFB);
        this.horizontalBlur.drawFramebuffer(blurHorizontalFB, 5, 4);


        // merge frame buffer with original
        var outFb = GlThreadContext.current().obtainFramebuffer(
                input.getWidth(),
                input.getHeight());


        renderPass.parameters.put("inputImageTexture", blurHorizontalFB);
        // The unblurred input goes in as the second texture, so the blend pass can mix the sharp
        // frame back with the blurred one.
        renderPass.parameters.put("inputImageTexture2", input);
        renderPass.drawFramebuffer(outFb, 5, 4);
        return outFb;
    }

    public SkinSmoothFilter() {
        super(R.raw.single_input_v, R.raw.alpha_blend_f);
        setLevel(0.0f);
    }

}
