/*
 * Stand-in for the Toutiao mediation SDK (GroMore), com.bytedance.msdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with a no-fill
 * AdError when the fill switch names "toutiaomd" (see standin.AdStandIn).
 */
package com.bytedance.msdk.api;

import android.content.Context;

import standin.AdStandIn;

/** Config loads at once with init; callbacks registered before that run when it does. */
public final class TTAdsSdk {
    static TTAdConfig config;
    private static final java.util.List<TTSettingConfigCallback> waiting = new java.util.ArrayList<>();

    private TTAdsSdk() {
    }

    public static void initialize(Context context, TTAdConfig adConfig) {
        config = adConfig;
        for (TTSettingConfigCallback callback : waiting) {
            AdStandIn.post(callback::configLoad);
        }
        waiting.clear();
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        if (config != null) {
            AdStandIn.post(callback::configLoad);
        } else {
            waiting.add(callback);
        }
    }

    public static boolean fills() {
        return config != null && AdStandIn.fills("toutiaomd");
    }
}
