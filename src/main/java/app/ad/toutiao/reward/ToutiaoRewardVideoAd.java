package app.ad.toutiao.reward;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.core.RewardedAd;
import ad.core.VendorConfig;
import ad.tracking.event.Logger;

/**
 * Wraps one TTRewardVideoAd of the Toutiao SDK: showAd shows it, and its events become the
 * rewarded ad's click, complete, reward and close.
 */
public class ToutiaoRewardVideoAd extends RewardedAd {
    public TTRewardVideoAd rewardVideoAd;

    public ToutiaoRewardVideoAd(VendorConfig config, TTRewardVideoAd ad) {
        super(config);
        rewardVideoAd = ad;
    }

    @Override
    public void showAd(Activity activity) {
        if (rewardVideoAd == null) {
            return;
        }
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // The reward is granted once, on the first verified reward.
            public boolean rewarded = false;

            @Override
            public void onAdShow() {
                Logger.printLog(Log.DEBUG, "AcbToutiaoRewardedVideoAd", "onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Logger.printLog(Log.DEBUG, "AcbToutiaoRewardedVideoAd", "onAdVideoBarClick");
                handleClick();
            }

            @Override
            public void onAdClose() {
                Logger.printLog(Log.DEBUG, "AcbToutiaoRewardedVideoAd", "onAdClose");
                handleClose();
            }

            @Override
            public void onVideoComplete() {
                Logger.printLog(Log.DEBUG, "AcbToutiaoRewardedVideoAd", "onVideoComplete");
                handleComplete();
            }

            @Override
            public void onRewardVerify(boolean verified, int amount, String name) {
                Logger.printLog(Log.DEBUG, "AcbToutiaoRewardedVideoAd", "onRewardVerify " + verified);
                if (verified && !rewarded) {
                    rewarded = true;
                    handleReward();
                }
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public void doRelease() {
        super.doRelease();
        rewardVideoAd = null;
    }
}
