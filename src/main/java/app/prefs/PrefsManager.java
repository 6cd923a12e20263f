/*
 * Wraps one private SharedPreferences file for int reads and writes. The file name is a fixed
 * prefix plus the identifier that AppIdentity returns, and the single instance is built from
 * GlobalState.context.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import ad.tracking.event.AppIdentity;
import ad.tracking.event.GlobalState;

public class PrefsManager {

    // Singleton definition.
    public static PrefsManager instance;

    /**
     * Creates the instance lazily, checking a second time inside the class lock so that two racing
     * threads end up creating only one.
     */
    public static PrefsManager getInstance() {
        if (null == instance) {
            synchronized (PrefsManager.class) {
                if (null == instance) {
                    instance = new PrefsManager(GlobalState.context);
                }
            }
        }
        return instance;
    }

    // Members.
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    // Constructor.
    public PrefsManager(final Context context) {
        this.prefs = context.getSharedPreferences("gartatia_pre_" + AppIdentity.getIdentifier(context), Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background; the single editor
        // made in the constructor is reused for every put.
        this.editor.putInt(key, value).apply();
    }
}
