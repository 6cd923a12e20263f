/*
 * Loads a banner ad through the mediation SDK for the current top activity, either as a banner
 * view or as a native ad, depending on the "materialType" extra. doLoad checks for an activity, a
 * placement id and load permission in that order, and on the first failure posts a FailureNotifier
 * on the adapter's handler and returns. Otherwise it moves to the shared main handler, builds the
 * slot and starts the load. If the SDK config is not loaded yet, configCallback is registered and
 * runs the same loader later. bannerListener forwards view clicks and impressions to adCallback.
 */
package net.vallara.ads.adadapter.ToutiaomdBannerAdapter;

import android.os.Handler;
import ad.core.FailureNotifier;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdsSdk;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;

import java.lang.ref.WeakReference;

import app.helpers.AppHelpers;

import net.vallara.AcbAds;

import app.common.CommonUtils;
import app.ads.init.ToutiaomdInit;
import ads.banner.toutiao.ToutiaoBannerLoadCallback;
import ads.banner.toutiao.ToutiaoNativeBannerAd;
import ads.banner.toutiao.ToutiaoNativeLoadCallback;
import ad.core.AdAdapter;
import ad.core.VendorConfig;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

/**
 * Toutiaomd Banner Adapter
 * 注册一个config获取成功的回调，在回调中加载广告
 */
public class ToutiaomdBannerAdapter extends AdAdapter {
    /**
     * Set by doLoad and read again by loadBannerAd, which may run later from configCallback.
     */
    public WeakReference<Activity> activityRef;
    public TTBannerViewAd bannerAd;
    /**
     * Built in doLoad and used only by loadBannerAd, because the native path builds its own slot.
     */
    public AdSlot adSlot;
    /**
     * Chosen in doLoad and read again by configCallback to pick the same loader after the config
     * arrives.
     */
    public boolean isNativeMaterial;
    public TTUnifiedNativeAd nativeAd;
    /**
     * Target of bannerListener's click and impression forwarding, which does not check it for
     * null, so it must be set before the banner reports events.
     */
    public ToutiaoNativeBannerAd adCallback;
    public ToutiaoNativeBannerAd pendingCallback;
    /**
     * Passes loadAd to ToutiaomdInit.postOrInit together with the shared main-thread handler.
     */
    public static void initializeSDK(Application application, Runnable loadAd) {
        ToutiaomdInit.postOrInit(loadAd, ThreadHelper.Holder.instance.mainHandler);
    }
    @Override
    public boolean isReady() {
        // Reflects only whether the SDK is initialized, not whether an ad has loaded.
        return ToutiaomdInit.isInitialized();
    }

    @Override
    public void initAdapter() {
        config.setTiming(3600, 100, 5);
    }

    public ToutiaomdBannerAdapter(Context appContext, VendorConfig config) {
        super(appContext, config);
    }
    /**
     * Always returns true; the real setup goes through initializeSDK.
     */
    public static boolean initSDK(Context context) {
        return true;
    }
    @Override
    public void doLoad() {
        activityRef = new WeakReference<>(AcbAds.Holder.instance.getTopActivity());
        Activity activity = activityRef.get();
        // Every early exit reports only when a handler exists, and returns either way, so with no
        // handler the caller gets no result.
        if (activity == null) {
            Logger.logDebug("Toutiaomd Banner Adapter onLoad() must have activity");
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(23);
            if (handler != null){
                postToutiaomdEvent(ToutiaomdBannerAdapter.this, errorInfo, handler);
            }
            return;
        }
        // Both loaders read ids[0], so an empty id array must stop the load here.
        if (config.ids.length <= 0) {
            Logger.logDebug("Toutiaomd Banner Adapter onLoad() must have plamentId");
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(15);
            if (handler != null){
                postToutiaomdEvent(ToutiaomdBannerAdapter.this, errorInfo, handler);
            }
            return;
        }
        if (!CommonUtils.canLoadAd(appContext, config.adInfo)) {
            ErrorInfo error = CommonUtils.createErrorInfo(14);
            if (handler != null){
                postToutiaomdEvent(ToutiaomdBannerAdapter.this, error, handler);
            }
            return;
        }
        // Ad objects are built and loads started on the main thread.
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only a size of exactly min 16 and max 9 selects banner size 3; anything else,
                // for example min 9 and max 16, selects 1.
                int width = config.getSize().min;
                int height = config.getSize().max;
                if (width == 16 && height == 9) {
                    adSlot = new AdSlot.Builder().setAdCount(1).setBannerSize(3).build();
                } else {
                    adSlot = new AdSlot.Builder().setAdCount(1).setBannerSize(1).build();
                }
                // The default is "banner", so a missing extra takes the banner-view path, and only
                // the exact string "native" selects native.
                String materialType = CommonUtils.getStringOrDefault(config.extras, "banner", "materialType");
                isNativeMaterial = materialType.equals("native");
                // onWin runs before either load starts, whatever the load's outcome.
                onWin();
                if (isNativeMaterial){
                    // If the config is already there, load now; otherwise the registered
                    // configCallback performs this same load once the config arrives.
                    if (TTMediationAdSdk.configLoadSuccess()) {
                        Logger.printLog(Log.DEBUG, "ToutiaomdBannerAdapter", "load ad 当前config配置存在，直接加载广告");
                        loadNativeAd(ToutiaomdBannerAdapter.this);
                    } else {
                        Logger.printLog(Log.DEBUG, "ToutiaomdBannerAdapter", "load ad 当前config配置不存在，正在请求config配置....");
                        TTMediationAdSdk.registerConfigCallback(configCallback);
                    }
                } else {
                    if (TTMediationAdSdk.configLoadSuccess()) {
                        Logger.printLog(Log.DEBUG, "ToutiaomdBannerAdapter", "load ad 当前config配置存在，直接加载广告");
                        loadBannerAd(ToutiaomdBannerAdapter.this);
                    } else {
                        Logger.printLog(Log.DEBUG, "ToutiaomdBannerAdapter", "load ad 当前config配置不存在，正在请求config配置....");
                        TTAdsSdk.registerConfigCallback(configCallback);
                    }
                }
            }
        });
    }

    /**
     * Uses the application context rather than the activity, and a native slot with image width
     * 300; results go to ToutiaoNativeLoadCallback.
     */
    public static void loadNativeAd(ToutiaomdBannerAdapter adapter) {
        String placementId = adapter.config.ids[0];
        adapter.nativeAd = new TTUnifiedNativeAd(adapter.appContext, placementId);
        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setImageAdSize(300, 0)
                .setAdCount(1)
                .setAdStyleType(1)
                .build();
        adapter.nativeAd.loadAd(adSlot,new ToutiaoNativeLoadCallback(adapter));
    }

    /**
     * Needs the activity captured in doLoad, because the banner view is created against it.
     */
    public static void loadBannerAd(ToutiaomdBannerAdapter adapter) {
        Activity context = adapter.activityRef.get();
        String placementId = adapter.config.ids[0];
        adapter.bannerAd = new TTBannerViewAd(context, placementId);
        adapter.bannerAd.setRefreshTime(30);
        adapter.bannerAd.setAllowShowCloseBtn(true);
        // The listener is attached before loadAd so that show and click events reach adCallback.
        adapter.bannerAd.setTTAdBannerListener(adapter.bannerListener);
        adapter.bannerAd.loadAd(adapter.adSlot, new ToutiaoBannerLoadCallback(adapter));
    }

    /**
     * One callback per adapter; it reads isNativeMaterial when it fires, not when it is
     * registered.
     */
    public TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e("ToutiaomdBannerAdapter", "load ad 在config 回调中加载广告");
            if (isNativeMaterial)
                loadNativeAd(ToutiaomdBannerAdapter.this);
            else
                loadBannerAd(ToutiaomdBannerAdapter.this);
        }
    };

    /**
     * Only clicks and shows are forwarded; the other events are just logged.
     */
    public TTAdBannerListener bannerListener = new TTAdBannerListener() {
        @Override
        public void onAdClicked() {
            Logger.printLog(Log.DEBUG, "ToutiaomdBannerAdapter", "onAdClicked");
            adCallback.handleClick();
        }

        @Override
        public void onAdShow() {
            Logger.printLog(Log.DEBUG, "ToutiaomdBannerAdapter", "onAdShow");
            adCallback.reportImpression();
        }

        @Override
        public void onAdLeftApplication() {
            Logger.printLog(Log.DEBUG, "ToutiaomdBannerAdapter", "onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            Logger.printLog(Log.DEBUG, "ToutiaomdBannerAdapter", "onAdOpened");
        }

        @Override
        public void onAdClosed() {
            Logger.printLog(Log.DEBUG, "ToutiaomdBannerAdapter", "onAdClosed");
        }
    };

    /**
     * Assumes a non-null handler; every caller checks for one first.
     */
    public static void postToutiaomdEvent(ToutiaomdBannerAdapter adapter, ErrorInfo error, Handler handler) {
        handler.post(new FailureNotifier(adapter, error));
    }
}
