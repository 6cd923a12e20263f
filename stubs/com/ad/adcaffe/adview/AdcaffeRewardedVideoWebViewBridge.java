/* Stand-in for the ad SDK (AdCaffe core): not the real SDK; only the members this project calls. */
package com.ad.adcaffe.adview;

/** Calls a rewarded video creative's script makes on its view. */
public interface AdcaffeRewardedVideoWebViewBridge extends AdcaffeWebViewBridge {
    void onReward();
}
