/*
 * Stand-in for the Toutiao mediation SDK (GroMore), com.bytedance.msdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with a no-fill
 * AdError when the fill switch names "toutiaomd" (see standin.AdStandIn).
 */
package com.bytedance.msdk.api;

public final class GDTExtraOption {
    public static final class Builder {
        public Builder setGDTAutoPlayMuted(boolean muted) { return this; }
        public Builder setGDTDetailPageMuted(boolean muted) { return this; }
        public Builder setGDTEnableDetailPage(boolean enable) { return this; }
        public Builder setGDTEnableUserControl(boolean enable) { return this; }
        public Builder setGDTMaxVideoDuration(int seconds) { return this; }
        public Builder setGDTMinVideoDuration(int seconds) { return this; }
        public Builder setAutoPlayPolicy(int policy) { return this; }
        public GDTExtraOption build() { return new GDTExtraOption(); }
    }
}
