/*
 * Stand-in for the GDT (Tencent Ads) SDK, com.qq.e: not the real library. Only the members the app
 * calls. Loads answer on the main thread with a plain placeholder ad, or with onNoAD when the fill
 * switch names "gdt" (see standin.AdStandIn).
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.Fill;

import standin.AdStandIn;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (listener == null) return;
            if (!Fill.fills()) {
                listener.onNoAD(Fill.noFill());
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        show(activity);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    private void show(Activity host) {
        final UnifiedInterstitialADListener l = listener;
        if (!loaded || l == null) {
            return;
        }
        AdStandIn.showFullScreen(host, "gdt", () -> { l.onADOpened(); l.onADExposure(); }, l::onADClicked, l::onADClosed);
    }

    public void destroy() {
        listener = null;
    }
}
