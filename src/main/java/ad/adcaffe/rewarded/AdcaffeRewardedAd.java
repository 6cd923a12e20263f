/*
 * Adapts an Adcaffe rewarded video view to the shared RewardedAd lifecycle. The constructor
 * registers viewListener on the view. The listener turns the view's show, reward, dismiss and
 * click callbacks into the base class's handleComplete, handleReward, handleClose and handleClick,
 * and it ignores the no-ad, loaded and fail callbacks. showAd plays the video only when the view
 * reports adLoaded. doRelease releases the view and clears the field, after which showAd returns
 * early.
 */
package ad.adcaffe.rewarded;

import android.app.Activity;
import android.util.Log;

import com.ad.adcaffe.adview.rewardedvideo.RewardedVideoView;

import app.common.CommonUtils;
import ad.core.RewardedAd;
import ad.core.VendorConfig;
import ad.tracking.event.Logger;
import app.helpers.AppHelpers;

/**
 * Wraps one RewardedVideoView. viewListener is a field initializer, so it is already assigned when
 * the constructor registers it.
 */
public class AdcaffeRewardedAd extends RewardedAd {
    public RewardedVideoView rewardedVideoView;
    public AdcaffeRewardedAd(VendorConfig config, RewardedVideoView rewardedVideoView) {
        super(config);
        this.rewardedVideoView = rewardedVideoView;
        rewardedVideoView.setRewardedvideoAdListener(viewListener);
    }

    @Override
    public void doRelease() {
        // Base cleanup runs first; the view is then released and nulled, so a second doRelease
        // call skips it.
        super.doRelease();
        if (rewardedVideoView != null) {
            rewardedVideoView.release();
            rewardedVideoView = null;
        }
    }

    @Override
    public void showAd(Activity activity) {
        Logger.printLog(Log.INFO, "AcbAdcaffepandaNativeAd", AppHelpers.newBuilderString("show(), rewardedVideoView = ").append(rewardedVideoView).toString());
        if (rewardedVideoView == null)
            return;
        // adLoaded is the SDK's loaded flag
        Logger.printLog(Log.INFO, "AcbAdcaffepandaNativeAd", AppHelpers.newBuilderString("showAd(), rewardedVideoAd.isLoaded() = ").append(rewardedVideoView.adLoaded).toString());
        // Any throwable from the SDK show call is caught and reported through handleShowFailed
        // with error info 9 instead of reaching the caller.
        try {
            // When adLoaded is false the method returns without showing anything and without a
            // failure callback.
            if (rewardedVideoView.adLoaded) {
                rewardedVideoView.showAd();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            handleShowFailed(CommonUtils.createErrorInfo(9));
        }
    }

    public RewardedVideoView.RewardedvideoAdListener viewListener = new RewardedVideoView.RewardedvideoAdListener() {
        @Override
        public void onNoAdAvailable(RewardedVideoView rewardedVideoView) {

        }

        @Override
        public void onLoaded(RewardedVideoView rewardedVideoView) {

        }

        @Override
        public void onShow(RewardedVideoView rewardedVideoView) {
            Logger.printLog(Log.DEBUG, "AcbAdcaffepandaNativeAd", "onShow");
            // Here the show callback, not a separate completion event, drives handleComplete.
            handleComplete();
        }

        @Override
        public void onReward(RewardedVideoView rewardedVideoView) {
            Logger.printLog(Log.DEBUG, "AcbAdcaffepandaNativeAd", "onReward");
            handleReward();
        }

        @Override
        public void onDismiss(RewardedVideoView rewardedVideoView) {
            Logger.printLog(Log.DEBUG, "AcbAdcaffepandaNativeAd", "onDismiss");
            handleClose();
        }

        @Override
        public void onClick(RewardedVideoView rewardedVideoView) {
            Logger.printLog(Log.DEBUG, "AcbAdcaffepandaNativeAd", "onClick");
            handleClick();
        }

        @Override
        public void onFail(Exception e) {

        }
    };
}
