/*
 * Wraps a vendor interstitial view as an InterstitialAd2. The constructor attaches one listener
 * that forwards click, dismiss and show callbacks to the base class's handleClick, handleClose and
 * reportShow, while fail, loaded and no-ad callbacks do nothing. showAd displays the view only
 * when it reports a loaded ad; otherwise, or if showing throws, the failure goes to onShowFailed.
 */
package app.ads.adcaffe.interstitial;

import android.app.Activity;
import android.util.Log;

import com.ad.adcaffe.adview.interstitial.InterstitialView;

import app.common.CommonUtils;
import ad.core.InterstitialAd2;
import ad.core.VendorConfig;
import ad.tracking.event.Logger;

public class AdCaffeInterstitialAd extends InterstitialAd2 {
    public InterstitialView interstitialView;

    /**
     * Only show-time events reach the base class through this listener; load outcomes are not
     * reported from here.
     */
    public InterstitialView.InterstitialAdListener adListener = new InterstitialView.InterstitialAdListener() {
        @Override
        public void onClick(InterstitialView interstitialView) {
            handleClick();
        }

        @Override
        public void onFail(Exception exception) {

        }

        @Override
        public void onLoaded(InterstitialView view) {

        }

        @Override
        public void onNoAdAvailable(InterstitialView view) {

        }

        @Override
        public void onDismiss(InterstitialView view) {
            handleClose();
        }

        @Override
        public void onShow(InterstitialView interstitialView) {
            reportShow();
        }

    };

    /**
     * The view must be non-null, since the listener is attached to it straight away.
     */
    public AdCaffeInterstitialAd(VendorConfig vendorConfig, InterstitialView interstitialView) {
        super(vendorConfig);
        this.interstitialView = interstitialView;
        // A null view throws here; showAd still checks for null because the field is public and
        // can be reassigned.
        this.interstitialView.setInterstitialAdListener(adListener);
    }


    @Override
    public void showAd(Activity activity) {
        Logger.printLog(Log.INFO, "AcbAdcaffepandaNativeAd", "show(), interstitialView = " + interstitialView);
        // A null view returns silently, without calling onShowFailed.
        if (interstitialView == null) {
            return;
        }
        Logger.printLog(Log.INFO, "AcbAdcaffepandaNativeAd", "showAd(), interstitialAd.isLoaded() = " + interstitialView.isAdLoaded());
        // Catching Throwable turns any error the SDK raises while showing into the same failure as
        // an unloaded ad, so the caller gets one failure callback instead of a crash.
        try {
            if (interstitialView.isAdLoaded()) {
                interstitialView.showAd();
            } else {
                onShowFailed(CommonUtils.createErrorInfo(9));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            onShowFailed(CommonUtils.createErrorInfo(9));
        }
    }
}
