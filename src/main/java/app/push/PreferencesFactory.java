/*
 * Opens the default SharedPreferences with NotificationHelper's static context.
 * NotificationHelper's lazy preferences field calls it on first access, so there it runs at most
 * once.
 */
package app.push;

import android.content.Context;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Lambda;

public final class PreferencesFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final PreferencesFactory instance = new PreferencesFactory();

    @Override
    public Object invoke() {
        Context context = NotificationHelper.context;
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public PreferencesFactory() {
        super(0);
    }
}
