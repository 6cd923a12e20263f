/*
 * Sets up the glitch_rgb_f shader with mode 4 and default intensities of 0.2 on X and 0 on Y.
 * setFactor and setOffset overwrite intensityX and intensityY, and drawing is left to the
 * inherited apply.
 */
package app.filter.glitch;

import app.frame.render.ParamFilter;

import photo.collage.cn.R;

public final class RgbShiftGlitch extends ParamFilter {

    public RgbShiftGlitch() {
        super(
                R.raw.single_input_v,
                R.raw.glitch_rgb_f);
        renderPass.parameters.put("mode", 4f);
        renderPass.parameters.put("intensityX", 0.2f);
        renderPass.parameters.put("intensityY", 0f);
    }

    @Override
    public void setFactor(float factor) {
        renderPass.parameters.put("intensityX", factor);
    }

    @Override
    public void setOffset(float offset) {
        renderPass.parameters.put("intensityY", offset);
    }
}
