/*
 * Sets grid span sizes for the prizes list according to each item's type, which it reads from the
 * activity's adapter.
 */
package app.lucky.game;

import androidx.recyclerview.widget.GridLayoutManager;

import com.camera.photoeditor.lucky.LuckyPrizesActivity;

import app.lucky.cosmetics.EffectItem;
import app.lucky.cosmetics.GiftCardItem;

public final class PrizeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	public final LuckyPrizesActivity activity;

	public PrizeSpanSizeLookup(LuckyPrizesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getSpanSize(int position) {
		eu.davidea.flexibleadapter.items.IFlexible item = this.activity.adapter.getItem(position);
		// Effect and gift card items take one span and all other items take three, so three of
		// them fit in the width of one other item.
		return ((item instanceof EffectItem) || (item instanceof GiftCardItem)) ? 1 : 3;
	}
}
