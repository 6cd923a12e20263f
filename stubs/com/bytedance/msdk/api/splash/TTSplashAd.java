/*
 * Stand-in for the Toutiao mediation SDK (GroMore), com.bytedance.msdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with a no-fill
 * AdError when the fill switch names "toutiaomd" (see standin.AdStandIn).
 */
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdsSdk;

import standin.AdStandIn;

/** Shown in the container it is given, then dismissed at once as its time is up. */
public class TTSplashAd {
    private final Activity activity;
    private final String id;
    private TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, PangleNetworkRequestInfo fallback, final TTSplashAdLoadCallback callback, int timeoutMillis) {
        AdStandIn.post(() -> {
            if (!TTAdsSdk.fills()) {
                callback.onSplashAdLoadFail(AdError.noFill());
                return;
            }
            callback.onSplashAdLoadSuccess();
        });
    }

    public void showAd(ViewGroup container) {
        View ad = AdStandIn.placeholder(activity, "toutiaomd");
        ad.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
        container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
        final TTSplashAdListener l = listener;
        if (l != null) {
            l.onAdShow();
            AdStandIn.post(l::onAdDismiss);
        }
    }

    public String getPreEcpm() {
        return "0";
    }

    public String getAdNetworkRitId() {
        return id;
    }
}
