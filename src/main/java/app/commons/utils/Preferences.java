package app.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The framework's preference files. {@link Holder#instance} is the application file (set up by
 * {@link #init}); {@link #getInstance} opens a named one. Writes are applied at once.
 */
public class Preferences {
    public static class Holder {
        public static Preferences instance;
    }

    public final Storage storage;

    private Preferences(SharedPreferences prefs) {
        storage = new Storage(prefs);
    }

    public static synchronized void init(Context context) {
        if (Holder.instance == null) {
            Holder.instance = getInstance(context, context.getPackageName() + "_framework");
        }
    }

    public static void ensureInitialized() {
        if (Holder.instance == null) {
            throw new IllegalStateException("Preferences.init() has not been called");
        }
    }

    public static Preferences getInstance(Context context, String name) {
        return new Preferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** Typed reads and writes on one preference file. */
    public static class Storage {
        private final SharedPreferences prefs;

        Storage(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public boolean contains(String key) {
            return prefs.contains(key);
        }

        public String getString(String key, String defValue) {
            return prefs.getString(key, defValue);
        }

        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        public int getInt(String key, int defValue) {
            return prefs.getInt(key, defValue);
        }

        public void putInt(String key, int value) {
            prefs.edit().putInt(key, value).apply();
        }

        public long getLong(String key, long defValue) {
            return prefs.getLong(key, defValue);
        }

        public void putLong(String key, long value) {
            prefs.edit().putLong(key, value).apply();
        }

        public boolean getBoolean(String key, boolean defValue) {
            return prefs.getBoolean(key, defValue);
        }

        public void putBoolean(String key, boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
