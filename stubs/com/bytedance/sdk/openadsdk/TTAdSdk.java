/*
 * Stand-in for the Toutiao (Pangle) ad SDK, com.bytedance.sdk.openadsdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with no fill
 * when the fill switch names "toutiao" (see standin.AdStandIn).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static boolean isInitialized() {
        return config != null;
    }
}
