/*
 * Sets fixed level ranges once for the shader; only the intensity uniform follows the index.
 */
package app.filter.adjust;

import app.camera.frame.GlProgram;
import app.frame.render.BaseFilter;
import app.frame.render.IndexCallback;
import app.sticker.gl.Vec3;
import app.billing.binding.BillingItem;

import photo.collage.cn.R;

public final class Levels extends BaseFilter implements IndexCallback {

    {
        Vec3 vec3;
        GlProgram renderPass;
        // Each bound gets the same value in all three channels, so the three color channels are
        // mapped alike.
        renderPass = this.renderPass;
        vec3 = new Vec3(0.1f, 0.1f, 0.1f);
        renderPass.parameters.put("levelMinimum", vec3);

        vec3 = new Vec3(0.9f, 0.9f, 0.9f);
        renderPass.parameters.put("levelMiddle", vec3);

        vec3 = new Vec3(1, 1, 1);
        renderPass.parameters.put("levelMaximum", vec3);

        vec3 = new Vec3(0.25f, 0.25f, 0.25f);
        renderPass.parameters.put("minOutput", vec3);

        vec3 = new Vec3(0.9f, 0.9f, 0.9f);
        renderPass.parameters.put("maxOutput", vec3);

        // Full intensity until onIndexChanged first runs.
        renderPass.parameters.put("intensity", 1f);
    }

    public Levels() {
        super(R.raw.single_input_v, R.raw.fade_f);
    }

    @Override public void onIndexChanged(int newIndex) {
        GlProgram renderPass;
        renderPass = this.renderPass;
        // Intensity comes from BindingHelpers.lerp with bounds 0 and 1; the range uniforms above
        // stay fixed.
        float intensity = BillingItem.BindingHelpers.lerp(newIndex, 0, 1);
        renderPass.parameters.put("intensity", intensity);
    }
}
