/* Stand-in for the ad SDK (AdCaffe core): not the real SDK; only the members this project calls. */
package com.ad.adcaffe.adview;

/** Calls the ad creative's script makes on its view (exposed through addJavascriptInterface). */
public interface AdcaffeWebViewBridge {
    void showClose();

    void onPlayEnd();
}
