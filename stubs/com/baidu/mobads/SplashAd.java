/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads, com.baidu.mobad.feeds): not the real library.
 * Only the members the app calls. Loads answer on the main thread with a plain placeholder ad, or fail
 * (no fill) when the fill switch names "baidu" (see standin.AdStandIn).
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.AdStandIn;

/** Loads on creation, fills the container with a placeholder, presents it and dismisses it at once. */
public class SplashAd {
    public SplashAd(Context context, final ViewGroup container, final SplashAdListener listener, String placementId, boolean canClick) {
        AdStandIn.post(() -> {
            if (!AdStandIn.fills("baidu")) {
                listener.onAdFailed(AdStandIn.NO_FILL_MESSAGE);
                return;
            }
            listener.onADLoaded();
            View ad = AdStandIn.placeholder(context, "baidu");
            ad.setOnClickListener(v -> listener.onAdClick());
            container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
            listener.onAdPresent();
            AdStandIn.post(listener::onAdDismissed);
        });
    }
}
