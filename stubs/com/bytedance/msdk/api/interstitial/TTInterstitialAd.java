/*
 * Stand-in for the Toutiao mediation SDK (GroMore), com.bytedance.msdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with a no-fill
 * AdError when the fill switch names "toutiaomd" (see standin.AdStandIn).
 */
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdsSdk;

import standin.AdStandIn;

public class TTInterstitialAd {
    private final String id;
    private TTInterstitialAdListener listener;
    private boolean loaded;

    public TTInterstitialAd(Activity activity, String id) {
        this.id = id;
    }

    public void loadAd(AdSlot slot, final TTInterstitialAdLoadCallback callback) {
        AdStandIn.post(() -> {
            if (!TTAdsSdk.fills()) {
                callback.onInterstitialLoadFail(AdError.noFill());
                return;
            }
            loaded = true;
            callback.onInterstitialLoad();
        });
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final TTInterstitialAdListener l = listener;
        if (!loaded || l == null) {
            return;
        }
        AdStandIn.showFullScreen(activity, "toutiaomd", () -> { l.onAdOpened(); l.onInterstitialShow(); },
                l::onInterstitialAdClick, l::onInterstitialClosed);
    }

    public String getPreEcpm() {
        return "0";
    }

    public String getAdNetworkRitId() {
        return id;
    }

    public void destroy() {
        listener = null;
    }
}
