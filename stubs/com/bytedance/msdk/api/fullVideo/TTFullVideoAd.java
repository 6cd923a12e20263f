/*
 * Stand-in for the Toutiao mediation SDK (GroMore), com.bytedance.msdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with a no-fill
 * AdError when the fill switch names "toutiaomd" (see standin.AdStandIn).
 */
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdsSdk;

import standin.AdStandIn;

public class TTFullVideoAd {
    private final String id;
    private boolean loaded;

    public TTFullVideoAd(Activity activity, String id) {
        this.id = id;
    }

    public void loadFullAd(AdSlot slot, final TTFullVideoAdLoadCallback callback) {
        AdStandIn.post(() -> {
            if (!TTAdsSdk.fills()) {
                callback.onFullVideoLoadFail(AdError.noFill());
                return;
            }
            loaded = true;
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public void showFullAd(Activity activity, final TTFullVideoAdListener listener) {
        if (!loaded) {
            return;
        }
        AdStandIn.showFullScreen(activity, "toutiaomd", listener::onFullVideoAdShow, listener::onFullVideoAdClick,
                () -> { listener.onVideoComplete(); listener.onFullVideoAdClosed(); });
    }

    public String getPreEcpm() {
        return "0";
    }

    public String getAdNetworkRitId() {
        return id;
    }

    public void destroy() {
        loaded = false;
    }
}
