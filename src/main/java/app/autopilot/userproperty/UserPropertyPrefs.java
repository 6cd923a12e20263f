/*
 * Binds the property reader to the SharedPreferences store that every read goes to.
 */
package app.autopilot.userproperty;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class UserPropertyPrefs extends UserPropertyReader {
    @NonNull
    public final SharedPreferences prefs;

    public UserPropertyPrefs(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
