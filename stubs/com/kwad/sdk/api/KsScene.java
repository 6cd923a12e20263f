/*
 * Stand-in for the Kuaishou ad SDK, com.kwad.sdk.api: not the real library. Only the members the app
 * calls. Loads answer on the main thread with a plain placeholder ad, or with onError (no fill) when the
 * fill switch names "kuaishou" (see standin.AdStandIn).
 */
package com.kwad.sdk.api;

public final class KsScene {
    public final long posId;

    KsScene(long posId) {
        this.posId = posId;
    }

    public static final class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
