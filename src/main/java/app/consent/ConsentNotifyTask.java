/*
 * Runnable that, when run, calls the stored listener's onConsentChanged with the old and new
 * states it captured at construction, on whatever thread runs it.
 */
package app.consent;

import android.os.Handler;

import app.gdpr.listener.ConsentListener;
import app.gdpr.model.ConsentState;

public final class ConsentNotifyTask implements Runnable {
    public final ConsentListener $listener;
    public final ConsentState $oldState;
    public final ConsentState $newState;

    public ConsentNotifyTask(ConsentListener consentListener, Handler handler, ConsentState oldState, ConsentState newState) {
        this.$listener = consentListener;
        this.$oldState = oldState;
        this.$newState = newState;
    }

    @Override
    public final void run() {
        this.$listener.onConsentChanged($oldState, $newState);
    }
}
