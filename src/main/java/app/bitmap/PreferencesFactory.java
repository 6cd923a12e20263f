/*
 * Supplies the app's default SharedPreferences as a zero-argument Kotlin function, so SharedPrefs
 * can create them on first use.
 */
package app.bitmap;

import androidx.preference.PreferenceManager;

import com.camera.photoeditor.PhotoApplication;

/**
 * Shared preference factory
 */
public final class PreferencesFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final PreferencesFactory instance = new PreferencesFactory();

    @Override
    public Object invoke() {
        PhotoApplication application = PhotoApplication.instance;
        return PreferenceManager.getDefaultSharedPreferences(PhotoApplication.getInstance());
    }

    public PreferencesFactory() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }
}
