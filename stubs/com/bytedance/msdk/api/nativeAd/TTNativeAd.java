/*
 * Stand-in for the Toutiao mediation SDK (GroMore), com.bytedance.msdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with a no-fill
 * AdError when the fill switch names "toutiaomd" (see standin.AdStandIn).
 */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.AdStandIn;

/** A placeholder express ad: render() reports success, attaching it reports shown, a tap a click. */
public class TTNativeAd {
    private final View view;
    private final String id;
    private TTNativeAdListener listener;

    TTNativeAd(Context context, String id) {
        this.id = id;
        view = AdStandIn.placeholder(context, "toutiaomd");
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClick(); });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (listener instanceof TTNativeExpressAdListener) {
            ((TTNativeExpressAdListener) listener).onRenderSuccess(view, 0, 0);
        }
    }

    public View getExpressView() {
        return view;
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, Object binder) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(c -> { if (listener != null) listener.onAdClick(); });
            }
        }
    }

    public String getTitle() { return "Ad"; }
    public String getDescription() { return "A placeholder ad"; }
    public String getActionText() { return "Open"; }
    public String getIconUrl() { return ""; }
    public String getImageUrl() { return ""; }
    public String getPackageName() { return ""; }
    public int getAdImageMode() { return 5; }
    public String getPreEcpm() { return "0"; }
    public String getAdNetworkRitId() { return id; }

    public void destroy() {
        listener = null;
    }
}
