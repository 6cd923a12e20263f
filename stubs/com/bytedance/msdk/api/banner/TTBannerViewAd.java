/*
 * Stand-in for the Toutiao mediation SDK (GroMore), com.bytedance.msdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with a no-fill
 * AdError when the fill switch names "toutiaomd" (see standin.AdStandIn).
 */
package com.bytedance.msdk.api.banner;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdsSdk;

import standin.AdStandIn;

public class TTBannerViewAd {
    private final Context context;
    private final String id;
    private TTAdBannerListener listener;
    private View view;

    public TTBannerViewAd(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, final TTAdBannerLoadCallBack callback) {
        AdStandIn.post(() -> {
            if (!TTAdsSdk.fills()) {
                callback.onAdFailedToLoad(AdError.noFill());
                return;
            }
            view = AdStandIn.placeholder(context, "toutiaomd");
            view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return view;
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
