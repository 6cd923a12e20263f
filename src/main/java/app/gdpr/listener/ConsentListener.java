/*
 * Callback that receives a previous and a new ConsentState; ConsentNotifyTask invokes it.
 */
package app.gdpr.listener;

import app.gdpr.model.ConsentState;

import org.jetbrains.annotations.NotNull;

public interface ConsentListener {
    void onConsentChanged(@NotNull ConsentState oldState, @NotNull ConsentState newState);
}
