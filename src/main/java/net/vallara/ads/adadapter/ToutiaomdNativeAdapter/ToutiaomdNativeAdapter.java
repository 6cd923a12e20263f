/*
 * Loads one native ad through the mediation SDK for the ad adapter framework. doLoad checks for a
 * placement id and for load permission, and posts a FailureNotifier on the adapter's handler if
 * either check fails. Otherwise it moves to the main thread. There loadNativeAd runs at once if
 * the SDK config is already loaded, or later from configCallback once it loads. loadNativeAd
 * stores the new TTUnifiedNativeAd in nativeAd and passes the result handling to a
 * ToutiaoNativeLoader built around this adapter.
 */
package net.vallara.ads.adadapter.ToutiaomdNativeAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdsSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;

import app.common.CommonUtils;
import ad.core.AdAdapter;
import ad.core.FailureNotifier;
import ad.core.VendorConfig;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.ads.init.ToutiaomdInit;
import ad.toutiao.nativead.ToutiaoNativeAd;
import ad.toutiao.nativead.ToutiaoNativeLoader;

public class ToutiaomdNativeAdapter extends AdAdapter {

    public ToutiaoNativeAd nativeAdHolder;
    /**
     * Replaced by loadNativeAd on every load; holds the SDK object whose loadAd call delivers
     * results to the loader.
     */
    public TTUnifiedNativeAd nativeAd;

    public ToutiaomdNativeAdapter(Context context, VendorConfig vendorConfig) {
        super(context, vendorConfig);
    }

    /**
     * Init the PANGLE Native SDK
     *
     * @param context context
     * @return always true
     */
    public static boolean initSDK(final Context context) {
        return true;
    }

    /**
     * @return true if the SDK has been initialized.
     */
    @Override
    public boolean isReady() {
        // Readiness depends only on the shared ToutiaomdInit state, not on whether an ad has been
        // loaded.
        return ToutiaomdInit.isInitialized();
    }

    /**
     * Initialize this adapter.
     */
    @Override
    public void initAdapter() {
        config.setTiming(
                3600,
                100,
                5
        );
    }

    /* if this is called, loadAd will be called */
    @Override
    public void doLoad() {
        CommonUtils.getStringOrDefault(
                config.extras,
                "690x388",
                "primaryImageSize");
        String[] adIds = config.ids;
        // With no placement id there is nothing to request, so error 15 is posted and no SDK call
        // is made. If handler is null the failure is not reported at all.
        if (adIds.length <= 0) {
            Logger.logDebug("Toutiaomd Native Adapter onLoad() must have plamentId");
            //创建一个没有plamentId
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(15);
            if (handler != null) {
                handler.post(new FailureNotifier(this, errorInfo));
            }
            return;
        }
        // Same failure path as the empty-id case, posting error 14 when CommonUtils.canLoadAd
        // rejects this appContext and adInfo.
        if (!CommonUtils.canLoadAd(appContext, config.adInfo)) {
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(14);
            if (handler != null) {
                handler.post(new FailureNotifier(this, errorInfo));
            }
            return;
        }

        // The SDK calls below run later on the main handler, so doLoad returns before any request
        // starts.
        final Handler mainThread = ThreadHelper.Holder.instance.mainHandler;
        mainThread.post(new Runnable() {
            @Override
            public void run() {

                // If the config is not loaded yet, the request waits for configCallback and
                // nothing else is retried here.
                if (TTAdsSdk.configLoadSuccess()) {
                    Log.e("ToutiaomdNativeAdapter", "load ad 当前config配置存在，直接加载广告");
                    loadNativeAd(ToutiaomdNativeAdapter.this);
                } else {
                    Log.e("ToutiaomdNativeAdapter", "load ad 当前config配置不存在，正在请求config配置....");
                    TTAdsSdk.registerConfigCallback(configCallback);

                }

            }
        });
    }


    /**
     * Registered only from doLoad when the config was missing; when the SDK calls configLoad, the
     * same loadNativeAd path runs as in the direct case.
     */
    public TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e("ToutiaomdNativeAdapter", "load ad 在config 回调中加载广告");
            loadNativeAd(ToutiaomdNativeAdapter.this);
        }
    };

    /**
     * Static so that both the direct path and configCallback can share it; it reads config.ids[0],
     * which doLoad has already checked is present.
     */
    public static void loadNativeAd(ToutiaomdNativeAdapter toutiaomdNativeAdapter) {

        String plamentId = toutiaomdNativeAdapter.config.ids[0];
        toutiaomdNativeAdapter.nativeAd = new TTUnifiedNativeAd(toutiaomdNativeAdapter.appContext,plamentId);

        String materialType = CommonUtils.getStringOrDefault(
                toutiaomdNativeAdapter.config.extras,
                "banner",
                "materialType");

        AdSlot adSlot;
        // Only the exact value banner, which is also the default when extras has no materialType,
        // gives style type 1; any other value, e.g. large, gives style type 2. Both requests ask
        // for one 640x320 ad with deep links.
        if (materialType.equals("banner")) {
            adSlot = new AdSlot.Builder()
                    .setSupportDeepLink(true)
                    .setImageAdSize(640,320)   //小图预期尺寸
                    .setAdStyleType(1)
                    .setAdCount(1).build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setSupportDeepLink(true)
                    .setImageAdSize(640,320)   //小图预期尺寸
                    .setAdStyleType(2)
                    .setAdCount(1).build();
        }

        // Success and failure for this request are handled by the ToutiaoNativeLoader, not by this
        // class.
        toutiaomdNativeAdapter.nativeAd.loadAd(adSlot,new ToutiaoNativeLoader(toutiaomdNativeAdapter));

    }

    public static void initializeSDK(final Application application, Runnable runnable) {
        ToutiaomdInit.postOrInit(runnable, ThreadHelper.Holder.instance.mainHandler);
    }



}
