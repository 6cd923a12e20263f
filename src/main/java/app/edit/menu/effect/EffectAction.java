/*
 * Base for actions performed on one effect item from an activity. Subclasses implement perform and
 * can call reportUsage, which reads the billing repository's loading state.
 */
package app.edit.menu.effect;

import androidx.fragment.app.FragmentActivity;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.billing.BillingRepository;

public abstract class EffectAction {
	@NotNull
	public final EffectItem effect;

	/**
	 * The marker argument is ignored; subclasses pass null.
	 */
	public EffectAction(EffectItem effectItem, DefaultConstructorMarker defaultConstructorMarker) {
		this.effect = effectItem;
	}

	public abstract void perform(@NotNull FragmentActivity activity);

	public final void reportUsage() {
		// A null or false loading state skips everything below, and so does an effect without a
		// downloadable.
		Boolean bool = (Boolean) BillingRepository.getInstance().loadingState.getValue();
		if (bool != null) {
			boolean booleanValue = bool.booleanValue();
			if (booleanValue) {
				EffectItem effectItem = this.effect;
				if (effectItem.downloadable != null) {
					// An effect that still needs a download gets Type and Pro_Type pairs, both
					// taken from the download type; any other effect gets a single Type entry.
					if (effectItem.needsDownload()) {
						String downloadType = this.effect.downloadable.getDownloadType();
						Pair[] pairArr = {new Pair("Type", downloadType),
								new Pair("Pro_Type", this.effect.downloadable.getDownloadType())};
						MapsKt.mapOf(pairArr);
					} else {
						Map<String, String> singletonMap = Collections.singletonMap("Type", this.effect.downloadable.getDownloadType());
						Intrinsics.checkNotNullExpressionValue(singletonMap, "java.util.Collections.si…(pair.first, pair.second)");
					}
				}
			}
		}
	}
}
