/*
 * Stand-in for the Toutiao (Pangle) ad SDK, com.bytedance.sdk.openadsdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with no fill
 * when the fill switch names "toutiao" (see standin.AdStandIn).
 */
package com.bytedance.sdk.openadsdk;

/** One picture of an ad: its address. */
public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
