package lib.framework.commons.prefs;

import android.content.Context;

import app.prefs2.PreferencesBase;
import app.prefs2.ProviderPreferences;

/** The framework's app-wide preferences, shared across processes through the preference provider. */
public class Preferences {
    public final PreferencesBase store;

    private Preferences(Context context) {
        store = new ProviderPreferences(context);
    }

    public static class Holder {
        public static volatile Preferences instance;
    }

    public static synchronized void init(Context context) {
        if (Holder.instance == null) {
            Holder.instance = new Preferences(context.getApplicationContext());
        }
    }

    public static void ensureInitialized() {
        if (Holder.instance == null) {
            throw new IllegalStateException("Preferences.init(context) has not been called");
        }
    }
}
