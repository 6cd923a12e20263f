/*
 * Stand-in for the Toutiao (Pangle) ad SDK, com.bytedance.sdk.openadsdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with no fill
 * when the fill switch names "toutiao" (see standin.AdStandIn).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface NativeAdListener {
        void onError(int code, String message);
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    private static boolean fills() {
        return TTAdSdk.isInitialized() && AdStandIn.fills("toutiao");
    }

    private void loadExpress(AdSlot slot, final NativeExpressAdListener listener, final boolean interaction) {
        AdStandIn.post(() -> {
            if (!fills()) {
                listener.onError(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, interaction));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, true);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        AdStandIn.post(() -> {
            if (!fills()) {
                listener.onError(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE);
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        AdStandIn.post(() -> {
            if (!fills()) {
                listener.onError(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    public void loadNativeAd(AdSlot slot, final NativeAdListener listener) {
        AdStandIn.post(() -> {
            if (!fills()) {
                listener.onError(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE);
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            ads.add(new TTNativeAd());
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        AdStandIn.post(() -> {
            if (!fills()) {
                listener.onError(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE);
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            ads.add(new TTFeedAd());
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadDrawFeedAd(AdSlot slot, final DrawFeedAdListener listener) {
        AdStandIn.post(() -> {
            if (!fills()) {
                listener.onError(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE);
                return;
            }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            ads.add(new TTDrawFeedAd());
            listener.onDrawFeedAdLoad(ads);
        });
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        AdStandIn.post(() -> {
            if (!fills()) {
                listener.onError(AdStandIn.NO_FILL_CODE, AdStandIn.NO_FILL_MESSAGE);
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }
}
