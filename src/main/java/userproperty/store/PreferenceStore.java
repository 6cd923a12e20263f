/*
 * PropertyStore implementation holding the SharedPreferences that PropertyStore's methods cast to
 * and read.
 */
package userproperty.store;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class PreferenceStore extends PropertyStore {

    @NonNull public final SharedPreferences preferences;

    public PreferenceStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

}
