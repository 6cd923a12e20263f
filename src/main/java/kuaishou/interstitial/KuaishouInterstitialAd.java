/*
 * Wraps one loaded Kuaishou full-screen video ad as an interstitial. The constructor reads the
 * mute preference and attaches an interaction listener. That listener turns SDK clicks,
 * dismissals, play errors and play starts into the base class's click, close, show-failure and
 * show reports. showAd plays the video with a sound setting built from the preference, and
 * doRelease detaches the listener and drops the SDK ad.
 */
package kuaishou.interstitial;

import android.app.Activity;
import android.util.Log;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import ad.core.InterstitialAd2;
import ad.core.VendorConfig;
import ad.tracking.event.Logger;
import app.common.CommonUtils;

public class KuaishouInterstitialAd extends InterstitialAd2 {

    public KsFullScreenVideoAd fullScreenVideoAd;

    public boolean startMuted;

    public KuaishouInterstitialAd(VendorConfig vendorConfig, KsFullScreenVideoAd fullScreenVideoAd) {
        super(vendorConfig);
        // Defaults to true when the extras lack "videoStartMuted", so sound stays off unless the
        // config enables it.
        startMuted = CommonUtils.getBoolean(vendorConfig.extras,true, "videoStartMuted");
        this.fullScreenVideoAd = fullScreenVideoAd;
        // The ad passed in must be non-null, since the listener is set on it immediately.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.printLog(Log.INFO, "AcbKuaishouInterstitialAd", "onAdClicked");
                handleClick();
            }

            @Override
            public void onPageDismiss() {
                Logger.printLog(Log.INFO, "AcbKuaishouInterstitialAd", "onAdDismiss");
                handleClose();
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                Logger.printLog(Log.INFO, "AcbKuaishouInterstitialAd", "onRenderFail");
                // Only the what code goes into the message, so what 1 gives "1#onVideoPlayError";
                // extra is dropped.
                onShowFailed(CommonUtils.createThirdPartyError("AcbKuaishouInterstitialAd", what + "#onVideoPlayError"));
            }

            @Override
            public void onVideoPlayStart() {
                Logger.printLog(Log.INFO, "AcbKuaishouInterstitialAd", "onAdShow");
                reportShow();
            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onSkippedVideo() {

            }

        });
    }

    @Override
    public void showAd(Activity activity) {
        // After doRelease the field is null, so a late showAd call does nothing.
        if (fullScreenVideoAd != null) {
            KsVideoPlayConfig config = null;
            if (startMuted) {
                config = new KsVideoPlayConfig.Builder().videoSoundEnable(false).build();
            } else {
                config = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
            }
            fullScreenVideoAd.showFullScreenVideoAd(activity,config);
        }

    }

    @Override
    public void doRelease() {
        super.doRelease();
        if (fullScreenVideoAd != null) {
            // Clearing the listener stops SDK callbacks from reaching this released object.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(null);
            fullScreenVideoAd = null;
        }
    }

}
