/*
 * Drives the slice glitch shader with two values, intensityX defaulting to 0.03 and intensityY to
 * 0.1, which setFactor and setOffset replace; rendering uses the inherited apply.
 */
package app.filter.glitch;

import app.frame.render.ParamFilter;

import photo.collage.cn.R;

public final class GlitchSliceFilter extends ParamFilter {

    @Override
    public void setFactor(float factor) {
        renderPass.parameters.put("intensityX", factor);
    }

    @Override
    public void setOffset(float offset) {
        renderPass.parameters.put("intensityY", offset);
    }

    public GlitchSliceFilter() {
        super(R.raw.single_input_v, R.raw.glitch_slice_f);

        renderPass.parameters.put("intensityX", 0.03f);
        renderPass.parameters.put("intensityY", 0.1f);
    }
}
