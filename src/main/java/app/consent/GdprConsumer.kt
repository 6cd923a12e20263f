/*
 * Stores the region answer fixed at construction, persists it as 1 or 2, recomputes the consent
 * state and notifies only on a change; the emitted value is ignored.
 */
package app.consent

import io.reactivex.functions.Consumer

class GdprConsumer<T>(val consent: Boolean) : Consumer<Any> {

    override fun accept(value: Any) {
        ConsentManager.gdprUserConsent = consent
        MyPrefs.putInt(ConsentManager.GDPR_USER_STATE_KEY, if(consent) 1 else 2)
        val oldState = ConsentManager.consentStatus
        ConsentManager.updateStatus()
        if(ConsentManager.consentStatus != oldState) {
            ConsentManager.notifyStatusChanged(oldState, ConsentManager.consentStatus)
        }
    }

}
