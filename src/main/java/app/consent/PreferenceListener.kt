/*
 * Keeps ConsentManager in step with writes to its two preference keys by reloading the matching
 * flag and recomputing the state.
 */
package app.consent

import android.content.SharedPreferences

object PreferenceListener : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        // The state is captured first, so a write of an unchanged value, or of any other key,
        // sends no notification.
        val oldStatus = ConsentManager.consentStatus
        when(key) {
            ConsentManager.GDPR_USER_STATE_KEY -> {
                // A missing key reads as 0, which loads as null.
                ConsentManager.gdprUserStateKey = prefs.getInt(key, 0)
                ConsentManager.loadGdprUserState()
                ConsentManager.updateStatus()
            }
            ConsentManager.GRANTED_STATE_KEY -> {
                ConsentManager.grantedStateKey = prefs.getInt(key, 0)
                ConsentManager.loadGrantedState()
                ConsentManager.updateStatus()
            }
        }
        if(oldStatus != ConsentManager.consentStatus) {
            ConsentManager.notifyStatusChanged(oldStatus, ConsentManager.consentStatus)
        }
    }
}
