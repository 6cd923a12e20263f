/*
 * Stand-in for the Toutiao mediation SDK (GroMore), com.bytedance.msdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with a no-fill
 * AdError when the fill switch names "toutiaomd" (see standin.AdStandIn).
 */
package com.bytedance.msdk.api;

public final class TTVideoOption {
    public static final class Builder {
        public Builder setMuted(boolean muted) { return this; }
        public Builder setAdmobAppVolume(float volume) { return this; }
        public Builder setGDTExtraOption(GDTExtraOption option) { return this; }
        public Builder setBaiduExtraOption(BaiduExtraOptions option) { return this; }
        public TTVideoOption build() { return new TTVideoOption(); }
    }
}
