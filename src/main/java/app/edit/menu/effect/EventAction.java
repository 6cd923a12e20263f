/*
 * Effect action that only reports usage, and only when the effect has a downloadable.
 */
package app.edit.menu.effect;

import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;

public final class EventAction extends EffectAction {
	/**
	 * Mutable; it is set by the constructor and is not read by perform.
	 */
	public int level;

	@Override
	public void perform(@NotNull FragmentActivity activity) {
		if (effect.downloadable != null) {
			reportUsage();
		}
	}

	public EventAction(@NotNull EffectItem effectItem, int level) {
		super(effectItem, null);
		this.level = level;
	}
}
