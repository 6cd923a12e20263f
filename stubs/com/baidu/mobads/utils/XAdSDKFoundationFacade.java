/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads, com.baidu.mobad.feeds): not the real library.
 * Only the members the app calls. Loads answer on the main thread with a plain placeholder ad, or fail
 * (no fill) when the fill switch names "baidu" (see standin.AdStandIn).
 */
package com.baidu.mobads.utils;

import android.util.Log;

public final class XAdSDKFoundationFacade {
    private static final XAdSDKFoundationFacade INSTANCE = new XAdSDKFoundationFacade();
    private final AdLogger logger = new AdLogger();

    public static XAdSDKFoundationFacade getInstance() {
        return INSTANCE;
    }

    public AdLogger getAdLogger() {
        return logger;
    }

    public static final class AdLogger {
        public void d(Throwable throwable) {
            Log.d("BaiduMobads", "error", throwable);
        }
    }
}
