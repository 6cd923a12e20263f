/*
 * Stand-in for the Toutiao (Pangle) ad SDK, com.bytedance.sdk.openadsdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with no fill
 * when the fill switch names "toutiao" (see standin.AdStandIn).
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public final String appId;
    public final String appName;

    TTAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
    }

    public static final class Builder {
        String appId;
        String appName;

        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder appName(String appName) { this.appName = appName; return this; }
        public Builder useTextureView(boolean use) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean allow) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
