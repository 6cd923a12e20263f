/*
 * Configures the RGB glitch shader in mode 8.0, starting with intensityX at 0.3 and intensityY at
 * 0.0; setFactor and setOffset overwrite those keys, and drawing uses the apply inherited from
 * ParamFilter.
 */
package app.filter.glitch;

import app.frame.render.ParamFilter;

import photo.collage.cn.R;

public final class GlitchRgbAltFilter extends ParamFilter {

    @Override
    public void setFactor(float factor) {
        renderPass.parameters.put("intensityX", factor);
    }

    @Override
    public void setOffset(float offset) {
        renderPass.parameters.put("intensityY", offset);
    }

    public GlitchRgbAltFilter() {
        super(R.raw.single_input_v, R.raw.glitch_rgb_f);

        renderPass.parameters.put("mode", 8.0f);
        renderPass.parameters.put("intensityX", 0.3f);
        renderPass.parameters.put("intensityY", 0.0f);
    }
}
