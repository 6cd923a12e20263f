/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads, com.baidu.mobad.feeds): not the real library.
 * Only the members the app calls. Loads answer on the main thread with a plain placeholder ad, or fail
 * (no fill) when the fill switch names "baidu" (see standin.AdStandIn).
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import standin.AdStandIn;

public class InterstitialAd {
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (listener == null) return;
            if (!AdStandIn.fills("baidu")) {
                listener.onAdFailed(AdStandIn.NO_FILL_MESSAGE);
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        final InterstitialAdListener l = listener;
        if (!ready || l == null) {
            return;
        }
        ready = false;
        AdStandIn.showFullScreen(activity, "baidu", l::onAdPresent, () -> l.onAdClick(this), l::onAdDismissed);
    }

    public void destroy() {
        listener = null;
    }
}
