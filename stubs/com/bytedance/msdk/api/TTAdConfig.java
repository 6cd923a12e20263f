/*
 * Stand-in for the Toutiao mediation SDK (GroMore), com.bytedance.msdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with a no-fill
 * AdError when the fill switch names "toutiaomd" (see standin.AdStandIn).
 */
package com.bytedance.msdk.api;

public final class TTAdConfig {
    public final String appId;

    TTAdConfig(Builder builder) {
        this.appId = builder.appId;
    }

    public static final class Builder {
        String appId;

        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder appName(String appName) { return this; }
        public Builder openAdnTest(boolean open) { return this; }
        public Builder isPanglePaid(boolean paid) { return this; }
        public Builder openDebugLog(boolean open) { return this; }
        public Builder usePangleTextureView(boolean use) { return this; }
        public Builder setPangleTitleBarTheme(int theme) { return this; }
        public Builder allowPangleShowNotify(boolean allow) { return this; }
        public Builder allowPangleShowPageWhenScreenLock(boolean allow) { return this; }
        public Builder setPangleDirectDownloadNetworkType(int... types) { return this; }
        public Builder needPangleClearTaskReset(String... names) { return this; }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
