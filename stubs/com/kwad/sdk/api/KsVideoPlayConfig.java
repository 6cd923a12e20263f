/*
 * Stand-in for the Kuaishou ad SDK, com.kwad.sdk.api: not the real library. Only the members the app
 * calls. Loads answer on the main thread with a plain placeholder ad, or with onError (no fill) when the
 * fill switch names "kuaishou" (see standin.AdStandIn).
 */
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
    public static final class Builder {
        public Builder videoSoundEnable(boolean enable) { return this; }
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}
