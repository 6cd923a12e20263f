/*
 * Stand-in for the Toutiao mediation SDK (GroMore), com.bytedance.msdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with a no-fill
 * AdError when the fill switch names "toutiaomd" (see standin.AdStandIn).
 */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdsSdk;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class TTUnifiedNativeAd {
    private final Context context;
    private final String id;

    public TTUnifiedNativeAd(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    public void loadAd(final AdSlot slot, final TTNativeAdLoadCallback callback) {
        AdStandIn.post(() -> {
            if (!TTAdsSdk.fills()) {
                callback.onAdLoadedFial(AdError.noFill());
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeAd(context, id));
            }
            callback.onAdLoaded(ads);
        });
    }
}
