/*
 * Runnable that shows the close button of RewardedVideoActivity.current; unlike the interstitial
 * task, any exception here reaches the caller.
 */
package adcaffe.rewarded;

import android.view.View;

import com.ad.adcaffe.adview.rewardedvideo.RewardedVideoActivity;

public class ShowRewardedCloseButtonTask implements Runnable {
    public ShowRewardedCloseButtonTask(RewardedVideoActivity activity) {
    }

    @Override
    public void run() {
        RewardedVideoActivity.current.getCloseButton().setVisibility(View.VISIBLE);
    }
}
