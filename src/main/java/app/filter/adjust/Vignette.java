/*
 * Sets up a vignette around the center point (0.5, 0.5) with a zero color. The index moves only
 * the start distance; the end stays as passed to the constructor.
 */
package app.filter.adjust;

import android.graphics.PointF;

import app.camera.frame.GlProgram;
import app.frame.render.BaseFilter;
import app.frame.render.IndexCallback;
import app.sticker.gl.Vec3;
import app.billing.binding.BillingItem;

import photo.collage.cn.R;

/**
 * Vignette
 */
public final class Vignette extends BaseFilter implements IndexCallback {

	public Vignette(float vignetteStart, float vignetteEnd) {
		super(R.raw.single_input_v, R.raw.vignette_f);
		GlProgram renderPass;
		float range;

		renderPass = this.renderPass;

		// The constructor scales the start by 0.708, just as onIndexChanged does, so 1.0 becomes
		// 0.708.
		range = vignetteStart * 0.708f;

		PointF vignetteCenter = new PointF(0.5f, 0.5f);
		renderPass.parameters.put("vignetteCenter", vignetteCenter);
		// vec3
		Vec3 vignetteColor = new Vec3(0f, 0f, 0f);
		renderPass.parameters.put("vignetteColor", vignetteColor);

		renderPass.parameters.put("vignetteStart", range);
		renderPass.parameters.put("vignetteEnd", vignetteEnd);
	}

	@Override public void onIndexChanged(int newIndex) {
		GlProgram renderPass;

		renderPass = this.renderPass;

		float value = BillingItem.BindingHelpers.lerp(newIndex, 1.0f, 0.28f);
		// The same 0.708 scale applies here: the lerp bound values 1.0 and 0.28 scale to 0.708 and
		// 0.19824.
		float vignetteStart = value * 0.708f;

		renderPass.parameters.put("vignetteStart", vignetteStart);
	}
}
