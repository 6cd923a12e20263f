/*
 * Stand-in for the GDT (Tencent Ads) SDK, com.qq.e: not the real library. Only the members the app
 * calls. Loads answer on the main thread with a plain placeholder ad, or with onNoAD when the fill
 * switch names "gdt" (see standin.AdStandIn).
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.Fill;

import standin.AdStandIn;

/** Fills the container with a placeholder, presents it and, its time being up at once, dismisses it. */
public class SplashAD {
    private final Activity activity;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        AdStandIn.post(() -> {
            if (!Fill.fills()) {
                listener.onNoAD(Fill.noFill());
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            View ad = AdStandIn.placeholder(activity, "gdt");
            ad.setOnClickListener(v -> listener.onADClicked());
            container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(0);
            AdStandIn.post(listener::onADDismissed);
        });
    }
}
