/* Stand-in for the ad SDK (AdCaffe MRAID part): not the real SDK; only the members this project calls. */
package com.ad.adcaffe.adview.mraid.enums;

/** Orientation an MRAID creative asks for. */
public enum MraidOrientation {
    PORTRAIT, LANDSCAPE, NONE
}
