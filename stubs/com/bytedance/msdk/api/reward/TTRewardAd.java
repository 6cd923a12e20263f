/*
 * Stand-in for the Toutiao mediation SDK (GroMore), com.bytedance.msdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with a no-fill
 * AdError when the fill switch names "toutiaomd" (see standin.AdStandIn).
 */
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdsSdk;

import standin.AdStandIn;

public class TTRewardAd {
    private final String id;
    private boolean loaded;

    public TTRewardAd(Context context, String id) {
        this.id = id;
    }

    public void loadRewardAd(AdSlot slot, final TTRewardedAdLoadCallback callback) {
        AdStandIn.post(() -> {
            if (!TTAdsSdk.fills()) {
                callback.onRewardVideoLoadFail(AdError.noFill());
                return;
            }
            loaded = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    /** The placeholder counts as watched: closing it completes the video and grants the reward. */
    public void showRewardAd(Activity activity, final TTRewardedAdListener listener) {
        if (!loaded) {
            return;
        }
        AdStandIn.showFullScreen(activity, "toutiaomd", listener::onRewardedAdShow, listener::onRewardClick,
                () -> { listener.onVideoComplete(); listener.onRewardVerify(new RewardItem()); listener.onRewardedAdClosed(); });
    }

    public String getPreEcpm() {
        return "0";
    }

    public String getAdNetworkRitId() {
        return id;
    }

    public void destroy() {
        loaded = false;
    }
}
