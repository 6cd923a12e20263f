/*
 * Callback that ListenerCache delivers a dispatched key to; NotifyTask always passes null as the
 * parameter.
 */
package app.event.cache;

import ad.tracking.event.ReservedStub;

public interface EventListener {

    void onEvent(String key, ReservedStub param);
}
