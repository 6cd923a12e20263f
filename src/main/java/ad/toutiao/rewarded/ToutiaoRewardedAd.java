/*
 * Adapts a ByteDance mediation TTRewardAd to the shared RewardedAd lifecycle. showAd passes the
 * rewardListener field to the SDK. That listener maps click, close and show events to the base
 * handlers, and at show time it copies the placement id and pre-eCPM into vendorConfig. The reward
 * goes through handleReward on whichever of reward verification or video completion arrives first.
 * doRelease destroys the ad on the main handler.
 */
package ad.toutiao.rewarded;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;

import ad.core.RewardedAd;
import ad.core.VendorConfig;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class ToutiaoRewardedAd extends RewardedAd {
    public TTRewardAd rewardAd;
    public ToutiaoRewardedAd(VendorConfig config, final TTRewardAd ad) {
        super(config);
        rewardAd = ad;
    }

    @Override
    public void doRelease() {
        super.doRelease();
        // Destroy runs later on the main handler. Until it runs, rewardAd is still set and showAd
        // can still use it.
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(rewardAd != null) {
                    rewardAd.destroy();
                    rewardAd = null;
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if(rewardAd != null) {
            // Once the posted destroy has run, rewardAd is null and this call does nothing.
            rewardAd.showRewardAd(activity, rewardListener);
        }
    }

    public TTRewardedAdListener rewardListener = new TTRewardedAdListener() {
        // The flag lives in the single listener object that every showAd call passes, so
        // handleReward fires at most once for the life of this ad, even across repeated shows.
        public boolean rewarded = false;
        @Override
        public void onRewardClick() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdRewardedVideoAd", "onRewardClick");
            handleClick();
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdRewardedVideoAd", "onRewardVerify");
            // Verification and video completion guard on the same flag, so if both arrive, only
            // the first triggers handleReward.
            if(!rewarded) {
                rewarded = true;
                handleReward();
            }
        }

        @Override
        public void onRewardedAdClosed() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdRewardedVideoAd", "onRewardedAdClosed");
            handleClose();
        }

        @Override
        public void onRewardedAdShow() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdRewardedVideoAd", "onRewardedAdShow");
            // The tag and ecpm are written before handleComplete runs; the ecpm parse divides the
            // string by 100, so "150" gives 1.5.
            vendorConfig.tag = rewardAd.getAdNetworkRitId();
            try {
                Logger.printLog(Log.DEBUG, "AcbToutiaomdRewardedVideoAd", "TtmdPlamentId :" + rewardAd.getAdNetworkRitId() + ",PreEcpm" + rewardAd.getPreEcpm());
                vendorConfig.ecpm =Float.parseFloat(rewardAd.getPreEcpm())/100;
            } catch (Throwable e) {
                // ecpm stays unchanged when it cannot be parsed
            }
            handleComplete();
        }

        @Override
        public void onVideoComplete() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdRewardedVideoAd", "onVideoComplete");
            if(!rewarded) {
                rewarded = true;
                handleReward();
            }
        }

        @Override
        public void onVideoError() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdRewardedVideoAd", "onVideoError");
        }

        @Override
        public void onSkippedVideo() {

        }
    };
}
