/*
 * Stand-in for the Kuaishou ad SDK, com.kwad.sdk.api: not the real library. Only the members the app
 * calls. Loads answer on the main thread with a plain placeholder ad, or with onError (no fill) when the
 * fill switch names "kuaishou" (see standin.AdStandIn).
 */
package com.kwad.sdk.api;

import android.content.Context;

import standin.AdStandIn;

public final class KsAdSDK {
    private static Context context;
    private static KsLoadManager loadManager;

    private KsAdSDK() {
    }

    public static boolean init(Context appContext, SdkConfig config) {
        context = appContext.getApplicationContext();
        loadManager = new KsLoadManager(context);
        return true;
    }

    /** Null before init. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    static boolean fills() {
        return loadManager != null && AdStandIn.fills("kuaishou");
    }
}
