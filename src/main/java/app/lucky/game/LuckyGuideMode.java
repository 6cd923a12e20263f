/*
 * Holds the guide mode flag, read once from default shared preferences; BoxOpenClickListener
 * clears both this field and the saved key.
 */
package app.lucky.game;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.jetbrains.annotations.NotNull;

public final class LuckyGuideMode {

	@NotNull
	public final Context context;

	public final SharedPreferences prefs;

	public boolean guideMode;

	/** Tracks whether the lucky game is still in guide mode. */
	public LuckyGuideMode(@NotNull Context context) {
		this.context = context;
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		this.prefs = defaultSharedPreferences;
		// A missing key reads as true, so a first run starts in guide mode.
		this.guideMode = this.prefs.getBoolean("lucky_guide_mode", true);
	}
}
