package app.lucky.game;

import androidx.recyclerview.widget.GridLayoutManager;

import com.camera.photoeditor.lucky.LuckyPrizesActivity;

import app.lucky.cosmetics.EffectItem;
import app.lucky.cosmetics.GiftCardItem;

public final class PrizeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	public final LuckyPrizesActivity $activity;

	public PrizeSpanSizeLookup(LuckyPrizesActivity activity) {
		super();
		this.$activity = activity;
	}

	@Override
	public int getSpanSize(int position) {
		p0.a.b.i.e item = this.$activity.adapter.C(position);
		// Effects and gift cards take one span each; every other item takes three spans.
		return ((item instanceof EffectItem) || (item instanceof GiftCardItem)) ? 1 : 3;
	}
}
