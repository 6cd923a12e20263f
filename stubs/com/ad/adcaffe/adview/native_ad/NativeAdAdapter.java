/* Stand-in for the ad SDK (AdCaffe core): not the real SDK; only the members this project calls. */
package com.ad.adcaffe.adview.native_ad;

/** Sizes a native ad is laid out with: icon size and material (main image) size, in dp. */
public class NativeAdAdapter {
    private final int iconWidth;
    private final int iconHeight;
    private final int materialWidth;
    private final int materialHeight;

    public NativeAdAdapter(int iconWidth, int iconHeight, int materialWidth, int materialHeight) {
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.materialWidth = materialWidth;
        this.materialHeight = materialHeight;
    }

    public int getMaterialWidth() {
        return materialWidth;
    }

    public int getMaterialHeight() {
        return materialHeight;
    }
}
