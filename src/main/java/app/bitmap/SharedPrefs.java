/*
 * Reads and writes string preferences through one SharedPreferences instance, which is created
 * lazily from PreferencesFactory on first access. getString uses Kotlin's default-argument form,
 * where a bitmask marks which arguments were left out.
 */
package app.bitmap;

import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

/**
 * Shared preferences helper class
 */
public final class SharedPrefs {
    public static final SharedPrefs instance = new SharedPrefs();
    public static final kotlin.Lazy preferences = kotlin.LazyKt.lazy(PreferencesFactory.instance);

    public static String getString(SharedPrefs thiz, String key, String defaultValue, int mask) {
        // Bit value 2 marks defaultValue as omitted, so it becomes the empty string. For example,
        // mask 2 ignores the passed default, while mask 0 keeps it.
        if ((mask & 2) != 0) {
            defaultValue = "";
        }

        if (defaultValue == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "defaultValue");
            throw null;
        } else {
            String value = thiz.getPreferences().getString(key, defaultValue);
            // A null from the store becomes an empty string, so callers never receive null.
            return value != null ? value : "";
        }
    }

    public final void putString2(@NotNull String key, @NotNull String value) {
        if (value == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        } else {
            getPreferences().edit().putString(key, value).apply();
        }
    }

    public final SharedPreferences getPreferences() {
        // The first call runs PreferencesFactory; every later call reuses the same instance.
        return (SharedPreferences) preferences.getValue();
    }

}
