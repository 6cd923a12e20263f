/*
 * Closes the coupon detail panel on the prizes screen when clicked, by setting that panel in the
 * activity's view binding to GONE; nothing else changes.
 */
package app.lucky.game;

import android.view.View;
import android.view.ViewGroup;

import com.camera.photoeditor.lucky.LuckyPrizesActivity;

import app.databinding.ImageRecyclerBinding;

public final class CouponHideClickListener implements View.OnClickListener {
	public final LuckyPrizesActivity activity;

	public CouponHideClickListener(LuckyPrizesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ImageRecyclerBinding imageRecyclerBinding = this.activity.binding;
		ViewGroup viewGroup = imageRecyclerBinding.layoutCouponsDetail;
		viewGroup.setVisibility(View.GONE);
	}
}
