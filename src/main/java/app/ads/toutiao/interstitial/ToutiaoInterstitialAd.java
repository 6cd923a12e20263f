/*
 * Wraps either a standard interstitial or a full-screen video ad, one per constructor, as an
 * InterstitialAd2. showAd chooses which to show by comparing a string from the vendor config
 * extras with "interstitial". Each kind has its own listener that forwards show, click and close
 * to reportShow, handleClick and handleClose. Before reporting a show, each listener copies the
 * network placement id into vendorConfig.tag and the pre-eCPM into vendorConfig.ecpm. doRelease
 * destroys the SDK ads on the main thread and drops the activity.
 */
package app.ads.toutiao.interstitial;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;

import app.common.CommonUtils;
import ad.core.InterstitialAd2;
import ad.core.VendorConfig;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class ToutiaoInterstitialAd extends InterstitialAd2 {
    /**
     * Each constructor sets only one of these two ad fields; the other stays null.
     */
    public TTFullVideoAd fullVideoAd;
    public TTInterstitialAd interstitialAd;
    /**
     * Stored by showAd and cleared in doRelease's posted task.
     */
    public Activity activity;

    public TTInterstitialAdListener interstitialListener = new TTInterstitialAdListener() {
        @Override
        public void onAdOpened() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdInterstitialAd", "onAdOpened");
        }


        @Override
        public void onAdLeftApplication() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdInterstitialAd", "onAdLeftApplication");
        }

        @Override
        public void onInterstitialShow() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdInterstitialAd", "onInterstitialShow");
            // Any failure while reading the id or parsing the eCPM is swallowed, so reportShow
            // still runs with the old values.
            try {
                vendorConfig.tag = interstitialAd.getAdNetworkRitId();
                Logger.printLog(Log.DEBUG, "AcbToutiaomdInterstitialAd", "TtmdPlamentId :"
                        + interstitialAd.getAdNetworkRitId() + ",PreEcpm" + interstitialAd.getPreEcpm());
                // The pre-eCPM string is divided by 100, e.g. "1250" becomes 12.5f. A non-numeric
                // value throws, which leaves ecpm unchanged.
                vendorConfig.ecpm = Float.parseFloat(interstitialAd.getPreEcpm()) / 100.0f;
            } catch (Throwable e) {
            }

            reportShow();
        }

        @Override
        public void onInterstitialClosed() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdInterstitialAd", "onInterstitialClosed");
            handleClose();
        }

        @Override
        public void onInterstitialAdClick() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdInterstitialAd", "onInterstitialAdClick");
            handleClick();
        }
    };
    public TTFullVideoAdListener fullVideoListener = new TTFullVideoAdListener() {
        @Override
        public void onSkippedVideo() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdInterstitialAd", "onSkippedVideo");
        }

        @Override
        public void onFullVideoAdShow() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdInterstitialAd", "onFullVideoAdShow");
            vendorConfig.tag = fullVideoAd.getAdNetworkRitId();
            try {
                Logger.printLog(Log.DEBUG, "AcbToutiaomdInterstitialAd", "TtmdPlamentId :"
                        + fullVideoAd.getAdNetworkRitId() + ",PreEcpm" + fullVideoAd.getPreEcpm());
                // Same conversion as for the interstitial: "300" gives 3.0f.
                vendorConfig.ecpm = Float.parseFloat(fullVideoAd.getPreEcpm()) / 100.0f;
            } catch (Throwable e) {
            }
            reportShow();
        }

        @Override
        public void onFullVideoAdClick() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdInterstitialAd", "onFullVideoAdClick");
            handleClick();
        }

        @Override
        public void onFullVideoAdClosed() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdInterstitialAd", "onFullVideoAdClosed");
            handleClose();
        }

        // Video errors and completion are only logged; no failure or close is reported from them.
        @Override
        public void onVideoError() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdInterstitialAd", "onVideoError");
        }

        @Override
        public void onVideoComplete() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdInterstitialAd", "onVideoComplete");
        }

    };

    /**
     * Used for a standard interstitial; fullVideoAd stays null.
     */
    public ToutiaoInterstitialAd(VendorConfig vendorConfig, TTInterstitialAd interstitialAd) {
        super(vendorConfig);
        this.interstitialAd = interstitialAd;
    }

    /**
     * Used for a full-screen video; interstitialAd stays null.
     */
    public ToutiaoInterstitialAd(VendorConfig vendorConfig, TTFullVideoAd fullVideoAd) {
        super(vendorConfig);
        this.fullVideoAd = fullVideoAd;
    }

    @Override
    public void doRelease() {
        // The base release runs at once, while the SDK destroy calls run later, when the main
        // handler processes the task.
        super.doRelease();
        // Destroy the SDK ads on the UI thread
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                if (fullVideoAd != null) {
                    fullVideoAd.destroy();
                }
                // Dropping the reference keeps a released ad from holding the host activity.
                ToutiaoInterstitialAd.this.activity = null;
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // The activity is stored before the null check, so a call with null also clears any
        // earlier activity.
        this.activity = activity;
        if (activity == null) {
            onShowFailed(CommonUtils.createThirdPartyError("AcbToutiaomdInterstitialAd", "Host activity should not be null"));
            return;
        }

        // At least one ad must exist; when both are null, control falls through to the "Ad is
        // null" failure.
        if (interstitialAd != null || fullVideoAd != null) {

            String videoType = CommonUtils.getStringOrDefault(getVendorConfig().extras, "interstitial", "videoAdType");
            if (videoType.equals("interstitial")) {
                // The listener is attached before showAd so that the show callback is not missed.
                interstitialAd.setTTAdInterstitialListener(interstitialListener);
                interstitialAd.showAd(this.activity);
            } else {
                fullVideoAd.showFullAd(this.activity, fullVideoListener);
            }
            // This return keeps the failure below for the case where both ads are null.
            return;
        }
        onShowFailed(CommonUtils.createThirdPartyError("AcbToutiaomdInterstitialAd", "Ad is null"));
    }
}
