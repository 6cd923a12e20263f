/*
 * Keeps the lucky game's chance count in default shared preferences and reports each change
 * through a callback. The constructor loads the saved count and last play time and applies the
 * daily top-up; addChances then adjusts the count, clamps it, saves it and reports it.
 */
package app.lucky.game;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LuckyChanceCounter {

	@NotNull
	public final Context context;

	@NotNull
	public final Function1<Integer, Unit> onChanceChanged;

	public final SharedPreferences prefs;

	public int chanceCount;

	/** Lucky game chance counter; on the first run of a new day the count is raised to at least 30. */
	public LuckyChanceCounter(@NotNull Context context, @NotNull Function1<? super Integer, Unit> onChanceChanged) {
		this.context = context;
		this.onChanceChanged = (Function1<Integer, Unit>) onChanceChanged;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.chanceCount = this.prefs.getInt("lucky_chance_count", 0);
		// Defaults to 0, the epoch, so a first-ever run falls on a different day and gets the
		// top-up.
		long lastPlayTime = this.prefs.getLong("lucky_last_play_time", 0);
		long currentTimeMillis = System.currentTimeMillis();
		Calendar lastPlayDay = Calendar.getInstance();
		Calendar today = Calendar.getInstance();
		lastPlayDay.setTimeInMillis(lastPlayTime);
		today.setTimeInMillis(currentTimeMillis);
		// Same day means the same year and day of year in the default time zone; e.g. a saved 12
		// on a new day becomes 30, while a saved 45 stays 45.
		if (!(lastPlayDay.get(Calendar.YEAR) == today.get(Calendar.YEAR) && lastPlayDay.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR))) {
			this.chanceCount = Math.max(this.chanceCount, 30);
			this.prefs.edit().putLong("lucky_last_play_time", currentTimeMillis).apply();
			this.prefs.edit().putInt("lucky_chance_count", this.chanceCount).apply();
		}
	}

	public final void addChances(int count) {
		this.chanceCount += count;
		// e.g. 0 plus -1 gives -1, which is stored as 0.
		if (this.chanceCount < 0) {
			this.chanceCount = 0;
		}
		this.prefs.edit().putInt("lucky_chance_count", this.chanceCount).apply();
		// The callback runs after the save and receives the clamped value.
		this.onChanceChanged.invoke(Integer.valueOf(this.chanceCount));
	}
}
