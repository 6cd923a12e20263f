/*
 * Stores the emitted value as the granted flag, persists it as 1 or 2, and notifies only when the
 * recomputed state differs; a value that is not a Boolean throws at the cast.
 */
package app.consent

import io.reactivex.functions.Consumer

object GrantedConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        ConsentManager.grantedConsent = t as Boolean
        MyPrefs.putInt(ConsentManager.GRANTED_STATE_KEY, if(t) 1 else 2)
        val oldState = ConsentManager.consentStatus
        ConsentManager.updateStatus()
        if(oldState != ConsentManager.consentStatus) {
            ConsentManager.notifyStatusChanged(oldState, ConsentManager.consentStatus)
        }
    }
}
