/* Stand-in for the ad SDK (AdCaffe core): not the real SDK; only the members this project calls. */
package com.ad.adcaffe.adview;

/** Answer to requestBid(): the ad object that holds the bid, or the failure. */
public interface BidRequestListener {
    void onResponse(AdCaffeAd ad);

    void onFail(Exception exception);
}
