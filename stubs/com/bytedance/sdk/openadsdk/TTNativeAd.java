/*
 * Stand-in for the Toutiao (Pangle) ad SDK, com.bytedance.sdk.openadsdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with no fill
 * when the fill switch names "toutiao" (see standin.AdStandIn).
 */
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

/** A placeholder ad: the title "Ad", a description, an "Open" button and plain "Ad" pictures (drawables standin_ad_*). */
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

    public TTImage getIcon() {
        return new TTImage("android.resource://photo.collage.cn/drawable/standin_ad_icon");
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage("android.resource://photo.collage.cn/drawable/standin_ad_picture"));
    }
}
