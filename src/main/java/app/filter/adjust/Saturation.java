package app.filter.adjust;

import app.camera.frame.GlProgram;
import app.frame.render.BaseFilter;
import app.frame.render.IndexCallback;
import app.billing.binding.BillingItem;

import photo.collage.cn.R;

/**
 * Saturation
 * The degree of saturation or desaturation to apply to the image (0 - 2, with 1.0 as the default)
 */
public final class Saturation extends BaseFilter implements IndexCallback {

    public Saturation() {
        super(R.raw.single_input_v, R.raw.saturation_f);
        // 1 is the neutral default named in the class comment.
        renderPass.parameters.put("saturation", 1f);
    }

    @Override public void onIndexChanged(int newIndex) {
        GlProgram renderPass;
        // Integer division halves the index toward zero before the offset. 7 gives 53, -7 gives 47
        // and 0 gives 50.
        int index = (newIndex / 2) + 50;
        renderPass = this.renderPass;
        float saturation = BillingItem.BindingHelpers.lerp(index, 0, 2);
        renderPass.parameters.put("saturation", saturation);
    }
}
