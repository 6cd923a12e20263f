/*
 * Shifts color temperature from the index, with tint held at 0.
 */
package app.filter.adjust;

import app.camera.frame.GlProgram;
import app.frame.render.BaseFilter;
import app.frame.render.IndexCallback;

import photo.collage.cn.R;

public final class WhiteBalance extends BaseFilter implements IndexCallback {

    public WhiteBalance() {
        super(R.raw.single_input_v, R.raw.white_balance_f);
        {
            // Neutral start; index updates change only temperature, never tint.
            renderPass.parameters.put("temperature", 0f);
            renderPass.parameters.put("tint", 0f);
        }
    }

    @Override public void onIndexChanged(int newIndex) {
        GlProgram renderPass;

        renderPass = this.renderPass;

        float range = (float) newIndex / 100f;
        // Negative values scale by 0.3 and positive ones by 0.12, so -50 gives -0.15 and 50 gives
        // 0.06.
        float temperature = range * (range < 0 ? 0.3f : 0.12f);
        renderPass.parameters.put("temperature", temperature);
    }
}
