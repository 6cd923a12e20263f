/*
 * Reports Toutiao interstitial events through InterstitialAd2. For the full-screen video, show,
 * bar click and close map to reportShow, handleClick and handleClose from construction. For the
 * express ad, click, show and dismiss are wired to the same handlers only inside showAd, just
 * before showing. showAd needs a non-null activity. doRelease destroys the express ad when one is
 * held.
 */
package ad.toutiao.interstitial;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.common.CommonUtils;
import ad.tracking.event.Logger;
import ad.core.InterstitialAd2;
import ad.core.VendorConfig;

/**
 * Holds either an express ad or a full-screen video ad, depending on the constructor. showAd
 * chooses which to show from the videoAdType extra.
 */
public class ToutiaoInterstitialAd extends InterstitialAd2 {
    public TTNativeExpressAd interstitialExpressAd;
    public TTFullScreenVideoAd fullScreenAd;
    /**
     * Set on every showAd call before the null check, so it can end up holding null.
     */
    public Activity hostActivity;

    /**
     * The listener is attached at construction, so these callbacks are live before showAd runs.
     */
    public ToutiaoInterstitialAd(final VendorConfig config, TTFullScreenVideoAd ad) {
        super(config);
        this.fullScreenAd = ad;
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger.printLog(Log.INFO, "AcbToutiaoInterstitialAd", "onAdShow");
                reportShow();
            }

            @Override
            public void onAdVideoBarClick() {
                Logger.printLog(Log.INFO, "AcbToutiaoInterstitialAd", "onAdVideoBarClick");
                handleClick();
            }

            @Override
            public void onAdClose() {
                Logger.printLog(Log.INFO, "AcbToutiaoInterstitialAd", "onAdClose");
                handleClose();
            }

            // Completion and skipping only log, so onAdClose is the only path to handleClose for
            // this ad.
            @Override
            public void onVideoComplete() {
                Logger.printLog(Log.INFO, "AcbToutiaoInterstitialAd", "onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Logger.printLog(Log.INFO, "AcbToutiaoInterstitialAd", "onSkippedVideo");
            }
        });
    }

    /**
     * No listener is attached here. The load listener attaches render callbacks, and showAd later
     * replaces them.
     */
    public ToutiaoInterstitialAd(final VendorConfig config, TTNativeExpressAd ad) {
        super(config);
        interstitialExpressAd = ad;
    }

    @Override
    public void doRelease() {
        super.doRelease();
        // The express field is null when the full-screen constructor built this object, and the
        // check covers that case.
        if (interstitialExpressAd != null) {
            interstitialExpressAd.destroy();
        }
    }

    @Override
    public void showAd(Activity activity) {
        hostActivity = activity;
        // A null activity fails the show at once through onShowFailed, and neither ad is touched.
        if (activity == null) {
            onShowFailed(CommonUtils.createThirdPartyError("AcbToutiaoInterstitialAd", "Host activity should not be null"));
            return;
        }
        // A missing videoAdType defaults to interstitial, which takes the express branch. Any
        // string other than the four listed takes the full-screen branch.
        String videoAdType = CommonUtils.getStringOrDefault(getVendorConfig().extras, "interstitial", "videoAdType");
        if (videoAdType.equals("interstitial") || videoAdType.equals("interstitial2x3") || videoAdType.equals("interstitial1x1") || videoAdType.equals("interstitial3x2")) {//is 2D interstitial Ads
            if (interstitialExpressAd != null) {
                // Replaces the load-time ExpressAdCallbacks. Render has already succeeded by the
                // time the ad reaches showAd, so only click, show and dismiss matter now.
                interstitialExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.printLog(Log.INFO, "AcbToutiaoInterstitialAd", "onAdClicked");
                        handleClick();

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.printLog(Log.INFO, "AcbToutiaoInterstitialAd", "onAdShow");
                        reportShow();
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                    }

                    @Override
                    public void onAdDismiss() {
                        Logger.printLog(Log.INFO, "AcbToutiaoInterstitialAd", "onAdDismiss");
                        handleClose();
                    }
                });
                interstitialExpressAd.showInteractionExpressAd(activity);
            } else {
                onShowFailed(CommonUtils.createThirdPartyError("AcbToutiaoInterstitialAd", "Ad is null"));
            }
        } else {
            // If the extra names the other kind than the constructor built, the field checked here
            // is null and the show fails with Ad is null.
            if (fullScreenAd != null) {
                fullScreenAd.showFullScreenVideoAd(activity);
            } else {
                onShowFailed(CommonUtils.createThirdPartyError("AcbToutiaoInterstitialAd", "Ad is null"));
            }
        }
    }
}
