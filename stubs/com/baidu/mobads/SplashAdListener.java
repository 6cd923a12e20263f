/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads, com.baidu.mobad.feeds): not the real library.
 * Only the members the app calls. Loads answer on the main thread with a plain placeholder ad, or fail
 * (no fill) when the fill switch names "baidu" (see standin.AdStandIn).
 */
package com.baidu.mobads;

public interface SplashAdListener {
    void onADLoaded();
    void onAdPresent();
    void onAdDismissed();
    void onAdFailed(String reason);
    void onAdClick();
}
