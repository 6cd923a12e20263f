/*
 * Wraps a Baidu interstitial ad in the shared InterstitialAd2 lifecycle. SDK presentation, click
 * and dismissal callbacks become reportShow, handleClick and handleClose, while ready and failure
 * callbacks are only logged. showAd displays the ad only when the SDK reports it ready, and
 * doRelease destroys the SDK object.
 */
package app.ads.baidu.interstitial;

import android.app.Activity;
import android.util.Log;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

import ad.core.InterstitialAd2;
import ad.core.VendorConfig;
import ad.tracking.event.Logger;

public class BaiduInterstitialAd extends InterstitialAd2 {
    public InterstitialAd interstitialAd;
    public Activity activity;

    public BaiduInterstitialAd(Activity activity, VendorConfig vendorConfig, InterstitialAd interstitialAd) {
        super(vendorConfig);
        this.interstitialAd = interstitialAd;
        this.activity = activity;
        // The listener is attached in the constructor, so callbacks are already routed before any
        // showAd call.
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                Logger.printLog(Log.INFO, "InterstitialAd", "onAdReady");
            }

            @Override
            public void onAdPresent() {
                Logger.printLog(Log.INFO, "InterstitialAd", "onAdPresent");
                // Impressions are counted on presentation, not on onAdReady, so an ad that loads
                // but is never shown reports nothing.
                reportShow();
            }

            @Override
            public void onAdClick(InterstitialAd ad) {
                Logger.printLog(Log.INFO, "InterstitialAd", "onAdClick");
                handleClick();
            }

            @Override
            public void onAdDismissed() {
                Logger.printLog(Log.INFO, "InterstitialAd", "onAdDismissed");
                handleClose();
            }

            @Override
            public void onAdFailed(String reason) {
                Logger.printLog(Log.INFO, "InterstitialAd", "onAdFailed");
            }
        });
    }

    @Override
    public void doRelease() {
        super.doRelease();
        // Nulling the field after destroy makes a second release call skip the destroy.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void showAd(Activity activity) {
        // If the SDK is not ready, the call returns without showing or reporting anything.
        if (interstitialAd.isAdReady()) {
            interstitialAd.showAd(activity);
        }
    }
}
