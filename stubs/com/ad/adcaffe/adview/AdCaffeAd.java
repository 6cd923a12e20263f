/* Stand-in for the ad SDK (AdCaffe core): not the real SDK; only the members this project calls. */
package com.ad.adcaffe.adview;

/** Marker for any AdCaffe ad object (banner, interstitial, rewarded, splash, native) a bid answers with. */
public interface AdCaffeAd {
}
