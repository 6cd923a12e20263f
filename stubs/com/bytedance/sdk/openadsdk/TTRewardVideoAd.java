/*
 * Stand-in for the Toutiao (Pangle) ad SDK, com.bytedance.sdk.openadsdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with no fill
 * when the fill switch names "toutiao" (see standin.AdStandIn).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdStandIn;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onRewardVerify(boolean verified, int amount, String name);
        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The placeholder counts as watched: closing it completes the video and grants the reward. */
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        AdStandIn.showFullScreen(activity, "toutiao",
                () -> { if (l != null) l.onAdShow(); },
                () -> { if (l != null) l.onAdVideoBarClick(); },
                () -> { if (l != null) { l.onVideoComplete(); l.onRewardVerify(true, 1, "reward"); l.onAdClose(); } });
    }
}
