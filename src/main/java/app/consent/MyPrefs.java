/*
 * Static access to a single SharedPreferences instance, created lazily by PrefsInitializer on the
 * first getPrefs call and reused after that. Both int helpers go through getPrefs.
 */
package app.consent;

import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;

public final class MyPrefs {
    public static final MyPrefs INSTANCE = null;
    @NotNull
    public static final Lazy prefs = kotlin.LazyKt.lazy(PrefsInitializer.INSTANCE);

    public static final int getInt(@NotNull String key) {
        // A missing key reads as 0, so a stored 0 and an absent key look the same.
        return getPrefs().getInt(key, 0);
    }

    @NotNull
    public static final SharedPreferences getPrefs() {
        Lazy lazy = prefs;
        return (SharedPreferences) lazy.getValue();
    }

    public static final void putInt(@NotNull String key, int value) {
        // apply writes asynchronously, so the call returns before the value reaches disk.
        getPrefs().edit().putInt(key, value).apply();
    }
}
