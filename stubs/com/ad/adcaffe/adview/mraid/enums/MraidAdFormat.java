/* Stand-in for the ad SDK (AdCaffe MRAID part): not the real SDK; only the members this project calls. */
package com.ad.adcaffe.adview.mraid.enums;

/** Size class of an MRAID creative. */
public enum MraidAdFormat {
    MRAID_BANNER, MRAID_LARGE_BANNER, MRAID_INTERSTITIAL
}
