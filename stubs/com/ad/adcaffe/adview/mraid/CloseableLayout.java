/* Stand-in for the ad SDK (AdCaffe MRAID part): not the real SDK; only the members this project calls. */
package com.ad.adcaffe.adview.mraid;

/** Holder of the close-button positions an MRAID resize names. */
public final class CloseableLayout {
    private CloseableLayout() {
    }

    public enum ClosePosition {
        TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
    }
}
