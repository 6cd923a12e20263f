/*
 * Stand-in for the Kuaishou ad SDK, com.kwad.sdk.api: not the real library. Only the members the app
 * calls. Loads answer on the main thread with a plain placeholder ad, or with onError (no fill) when the
 * fill switch names "kuaishou" (see standin.AdStandIn).
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdStandIn;

/** A placeholder splash: shown once attached, then ended at once as its time is up. */
public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();
        void onAdShowError(int code, String message);
        void onAdShowEnd();
        void onAdShowStart();
        void onSkippedAd();
    }

    public boolean isAdEnable() {
        return true;
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = AdStandIn.placeholder(context, "kuaishou");
        view.setOnClickListener(v -> listener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
                AdStandIn.post(listener::onAdShowEnd);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
