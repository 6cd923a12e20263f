/*
 * On click, opens the coupon's url in the in-app web view activity and then closes the coupon
 * detail panel.
 */
package app.lucky.game;

import android.view.View;
import android.view.ViewGroup;

import com.camera.photoeditor.lucky.LuckyPrizesActivity;
import com.camera.photoeditor.ui.web.WebViewActivity;

import app.databinding.ImageRecyclerBinding;
import app.gift.GiftItem;

public final class CouponWebClickListener implements View.OnClickListener {
	public final LuckyPrizesActivity activity;
	public final GiftItem coupon;

	public CouponWebClickListener(LuckyPrizesActivity activity, GiftItem coupon) {
		this.activity = activity;
		this.coupon = coupon;
	}

	@Override
	public final void onClick(View view) {
		String str = this.coupon.url;
		// A coupon without a url ignores the click and leaves the detail panel open.
		if (str != null) {
			WebViewActivity.Companion.start(this.activity, str, false);
			ImageRecyclerBinding imageRecyclerBinding = this.activity.binding;
			ViewGroup viewGroup = imageRecyclerBinding.layoutCouponsDetail;
			viewGroup.setVisibility(View.GONE);
		}
	}
}
