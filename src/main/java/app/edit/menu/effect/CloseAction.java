/*
 * Effect action that reports usage and then, when the effect has a listener, asks that listener to
 * refresh this same effect.
 */
package app.edit.menu.effect;

import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;

public final class CloseAction extends EffectAction {
	@Override
	public void perform(@NotNull FragmentActivity fragmentActivity) {
		reportUsage();
		EffectItem effectItem = this.effect;
		EffectItem.EffectItemListener effectItemListener = effectItem.listener;
		if (effectItemListener != null) {
			effectItemListener.onEffectRefresh(effectItem);
		}
	}

	public CloseAction(@NotNull EffectItem effectItem) {
		super(effectItem, null);
	}
}
