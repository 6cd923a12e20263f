/*
 * Same shader and parameters as RbGlitchFilter but with mode 1; the factor sets intensityX and the
 * offset intensityY, defaulting to 0.2 and 0.
 */
package app.filter.glitch;

import app.frame.render.ParamFilter;

import photo.collage.cn.R;

public final class RgbGlitchFilter extends ParamFilter {
    public RgbGlitchFilter() {
        super(R.raw.single_input_v, R.raw.glitch_rgb_f);
        this.renderPass.parameters.put("mode", Float.valueOf(1.0f));
        this.renderPass.parameters.put("intensityX", Float.valueOf(0.2f));
        this.renderPass.parameters.put("intensityY", Float.valueOf(0.0f));
    }

    @Override
    public void setFactor(float factor) {
        // Stored unclamped; each call replaces the earlier intensityX value.
        this.renderPass.parameters.put("intensityX", Float.valueOf(factor));
    }

    @Override
    public void setOffset(float offset) {
        this.renderPass.parameters.put("intensityY", Float.valueOf(offset));
    }
}
