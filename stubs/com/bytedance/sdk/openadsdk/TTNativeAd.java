/*
 * Stand-in for the Toutiao (Pangle) ad SDK, com.bytedance.sdk.openadsdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with no fill
 * when the fill switch names "toutiao" (see standin.AdStandIn).
 */
package com.bytedance.sdk.openadsdk;

public class TTNativeAd {
    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "A placeholder ad";
    }

    public String getButtonText() {
        return "Open";
    }
}
