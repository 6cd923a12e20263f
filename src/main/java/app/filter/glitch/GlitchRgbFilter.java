/*
 * Uses the same RGB glitch shader and intensity defaults as GlitchRgbAltFilter, but in mode 6.0;
 * setFactor writes intensityX, setOffset writes intensityY, and no texture or overridden apply is
 * involved.
 */
package app.filter.glitch;

import app.frame.render.ParamFilter;

import photo.collage.cn.R;

public final class GlitchRgbFilter extends ParamFilter {

    @Override
    public void setFactor(float factor) {
        renderPass.parameters.put("intensityX", factor);
    }

    @Override
    public void setOffset(float offset) {
        renderPass.parameters.put("intensityY", offset);
    }

    public GlitchRgbFilter() {
        super(R.raw.single_input_v, R.raw.glitch_rgb_f);

        renderPass.parameters.put("mode", 6.0f);
        renderPass.parameters.put("intensityX", 0.3f);
        renderPass.parameters.put("intensityY", 0.0f);
    }
}
