/*
 * Wraps a Kuaishou rewarded video so its playback events drive the shared RewardedAd lifecycle.
 * The constructor reads a mute preference from the vendor extras and attaches one listener. That
 * listener forwards click, dismiss, playback error, playback start and reward verification to the
 * base-class handlers. showAd then turns the mute preference into a play config and hands the
 * activity to the SDK.
 */
package ad.kuaishou.reward;

import android.app.Activity;
import android.util.Log;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import app.common.CommonUtils;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.core.RewardedAd;
import ad.core.VendorConfig;

public class KuaishouRewardedVideoAd extends RewardedAd {
    public KsRewardVideoAd rewardVideoAd;
    public boolean startMuted;

    /**
     * onVideoPlayEnd only logs, and completion is reported from onVideoPlayStart instead, so
     * handleComplete fires as soon as playback begins.
     */
    public KsRewardVideoAd.RewardAdInteractionListener rewardListener = new KsRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdClicked() {
            Logger.printLog(Log.DEBUG, "AcbKuaishouRewardedVideoAd", "onAdClicked");
            handleClick();
        }

        @Override
        public void onPageDismiss() {
            Logger.printLog(Log.DEBUG, "AcbKuaishouRewardedVideoAd", "onAdClosed");
            handleClose();
        }

        @Override
        public void onVideoPlayEnd() {
            Logger.printLog(Log.DEBUG, "AcbKuaishouRewardedVideoAd", "onVideoPlayEnd");

        }

        @Override
        public void onVideoPlayError(int what, int extra) {
            Logger.printLog(Log.DEBUG, "AcbKuaishouRewardedVideoAd", "onVideoPlayError");
            // The SDK's what code becomes the error code. The message is the tag and callback name
            // joined with no separator, giving AcbKuaishouRewardedVideoAdonVideoPlayError.
            handleShowFailed(new ErrorInfo(what, "AcbKuaishouRewardedVideoAd" + "onVideoPlayError"));
        }

        @Override
        public void onVideoPlayStart() {
            Logger.printLog(Log.DEBUG, "AcbKuaishouRewardedVideoAd", "onAdDisplay");
            handleComplete();

        }
        @Override
        public void onRewardVerify() {
            Logger.printLog(Log.DEBUG, "AcbKuaishouRewardedVideoAd", "onRewarded");
            handleReward();
        }
    };

    public KuaishouRewardedVideoAd(VendorConfig config, KsRewardVideoAd ad) {
        super(config);
        // The default is true, so the video starts with sound off unless the extras set
        // videoStartMuted to false.
        startMuted = CommonUtils.getBoolean(config.extras, true, "videoStartMuted");
        rewardVideoAd = ad;
        // Registered here, before any show, so callbacks from the first showing already reach this
        // object.
        rewardVideoAd.setRewardAdInteractionListener(rewardListener);
    }

    @Override
    public void doRelease() {
        super.doRelease();
    }

    @Override
    public void showAd(Activity activity) {
        // A null ad makes showAd do nothing at all, and no show-failed event is raised.
        if (rewardVideoAd != null) {
            KsVideoPlayConfig config;
            // videoSoundEnable is the inverse of startMuted, so true here builds a config with
            // sound disabled.
            if (startMuted) {
                config = new KsVideoPlayConfig.Builder().videoSoundEnable(false).build();
            } else {
                config = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
            }
            rewardVideoAd.showRewardVideoAd(activity, config);
        }
    }

}
