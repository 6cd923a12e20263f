/*
 * Stand-in for the GDT (Tencent Ads) SDK, com.qq.e: not the real library. Only the members the app
 * calls. Loads answer on the main thread with a plain placeholder ad, or with onNoAD when the fill
 * switch names "gdt" (see standin.AdStandIn).
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.util.Fill;

import standin.AdStandIn;

public class RewardVideoAD {
    private final Activity activity;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this(activity, posId, listener, true);
    }

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (!Fill.fills()) {
                listener.onError(Fill.noFill());
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /** The placeholder counts as watched: closing it completes the video and grants the reward. */
    public void showAD() {
        if (!loaded) {
            return;
        }
        AdStandIn.showFullScreen(activity, "gdt",
                () -> { listener.onADShow(); listener.onADExpose(); },
                listener::onADClick,
                () -> { listener.onVideoComplete(); listener.onReward(); listener.onADClose(); });
    }
}
