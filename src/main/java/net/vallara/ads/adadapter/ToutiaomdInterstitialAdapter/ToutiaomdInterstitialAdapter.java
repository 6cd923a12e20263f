/*
 * Loads either an interstitial or a full-screen video ad through the mediation SDK, chosen by the
 * "videoAdType" extra. doLoad checks for a placement id and load permission, and posts a
 * FailureNotifier on the handler when either check fails. On the main handler it calls loadAd
 * directly if the SDK config is loaded, otherwise it registers configCallback, which calls loadAd
 * later. loadAd calls onWin and then needs a top activity to build the ad object and slot. Results
 * go to the matching load callback, and when there is no activity it reports a failure instead.
 */
package net.vallara.ads.adadapter.ToutiaomdInterstitialAdapter;

import ad.core.FailureNotifier;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.BaiduExtraOptions;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;

import java.util.Objects;

import net.vallara.AcbAds;

import app.common.CommonUtils;
import app.ads.init.ToutiaomdInit;
import app.ads.toutiao.interstitial.ToutiaoFullVideoLoadCallback;
import app.ads.toutiao.interstitial.ToutiaoInterstitialLoadCallback;
import ad.core.AdAdapter;
import ad.core.VendorConfig;
import ad.core.ActivityStack;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

/** 
* Toutiaomd Interstitial Adapter
*
*/
public class ToutiaomdInterstitialAdapter extends AdAdapter {
    /**
     * Only one of these two fields is assigned per load, depending on videoAdType.
     */
    public TTInterstitialAd interstitialAd;
    public TTFullVideoAd fullVideoAd;

    /**
     * Passes loadAd to ToutiaomdInit.postOrInit with the shared main-thread handler.
     */
    public static void initializeSDK(Application application, Runnable loadAd) {
        ToutiaomdInit.postOrInit(loadAd, ThreadHelper.Holder.instance.mainHandler);
    }
    
    /**
     * Always returns true; setup goes through initializeSDK.
     */
    public static boolean initSDK(Context context) {
        return true;
    }
    
    @Override
    public boolean isReady() {
        // Reports SDK initialization, not ad availability.
        return ToutiaomdInit.isInitialized();
    }

    @Override
    public void initAdapter() {
        // 60 * 60 gives 3600, the same first value the banner adapter uses.
        config.setTiming(60 * 60, 100, 5);
    }

    public ToutiaomdInterstitialAdapter(Context appContext, VendorConfig config) {
        super(appContext, config);
    }

    @Override
    public void doLoad() {
        // Unlike the banner adapter, no activity is checked here; loadAd looks one up when it
        // runs.
        if (config.ids.length <= 0) {
            Logger.logDebug("Toutiaomd Interstitial Adapter onLoad() must have plamentId");
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(15);
            if (handler != null){
                handler.post(new FailureNotifier(this, errorInfo));
            }
            return;
        }
        if (!CommonUtils.canLoadAd(appContext, config.adInfo)) {
            ErrorInfo error = CommonUtils.createErrorInfo(14);
            if (handler != null){
                handler.post(new FailureNotifier(this, error));
            }
            return;
        }
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // When the config is missing, configCallback later calls the same loadAd.
                if (TTMediationAdSdk.configLoadSuccess()) {
                    Logger.printLog(Log.DEBUG, "ToutiaomdInterstitialAdapter", "load ad 当前config配置存在，直接加载广告");
                    loadAd(ToutiaomdInterstitialAdapter.this);
                } else {
                    Logger.printLog(Log.DEBUG, "ToutiaomdInterstitialAdapter", "load ad 当前config配置不存在，正在请求config配置....");
                    TTMediationAdSdk.registerConfigCallback(configCallback);
                }
            }
        });
    }

    /**
     * The default is "interstitial", so a missing extra takes the interstitial path, and any other
     * string takes the full-video path.
     */
    public static void loadAd(ToutiaomdInterstitialAdapter adapter) {
        String materialType = CommonUtils.getStringOrDefault(adapter.config.extras, "interstitial", "videoAdType");
        // onWin runs before the activity check, so it happens even when the load then fails for
        // lack of an activity.
        adapter.onWin();
        if (materialType.equals("interstitial")) {
            // Throws NullPointerException if the AcbAds instance is null; the activity itself
            // comes from ActivityStack.
            Objects.requireNonNull(AcbAds.Holder.instance);
            Activity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                adapter.interstitialAd = new TTInterstitialAd(activity, adapter.config.ids[0]);
                AdSlot adSlot = new AdSlot.Builder()
                        .setImageAdSize(600, 600)
                        .build();
                // Results are handed to ToutiaoInterstitialLoadCallback.
                adapter.interstitialAd.loadAd(adSlot, new ToutiaoInterstitialLoadCallback(adapter));
            } else {
                ErrorInfo errorInfo = CommonUtils.createErrorInfo(23);
                if (adapter.handler != null) {
                    adapter.handler.post(new FailureNotifier(adapter, errorInfo));
                }
            }
        } else {
            // This branch gets the top activity from the AcbAds instance instead of ActivityStack.
            Activity activity = AcbAds.Holder.instance.getTopActivity();
            if (activity != null) {
                // The default is "vertical"; only that exact string gives orientation 1, and any
                // other value gives 2.
                String orient = CommonUtils.getStringOrDefault(adapter.config.extras, "vertical", "videoOrientation");
                // Defaults to true, so video starts muted unless the extra says otherwise.
                boolean startMuted = CommonUtils.getBoolean(adapter.config.extras, true, "videoStartMuted");
                int orientation;
                if (orient.equals("vertical")) {
                    //竖版
                    orientation = 1;
                } else {
                    //横版
                    orientation = 2;
                }
                adapter.fullVideoAd = new TTFullVideoAd(activity, adapter.config.ids[0]);
                // Autoplay and detail-page muting both follow startMuted, and video length is
                // limited to between 5 and 15.
                GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                        .setGDTAutoPlayMuted(startMuted)
                        .setGDTDetailPageMuted(startMuted)
                        .setGDTEnableDetailPage(true)//GDT是否启用详情页
                        .setGDTEnableUserControl(false)
                        .setGDTMaxVideoDuration(15)
                        .setGDTMinVideoDuration(5)
                        .setAutoPlayPolicy(0)
                        .build();
                BaiduExtraOptions baiduExtraOptions = new BaiduExtraOptions.Builder()
                        .setGDTExtraOption(2)
                        .setCacheVideoOnlyWifi(true)//百度视频是否仅在wifi状态下缓存
                        .build();

                // Carries the mute flag and the per-network option objects built above into the
                // slot.
                TTVideoOption option = new TTVideoOption.Builder()
                        .setMuted(startMuted)//传入广告音频配置
                        .setAdmobAppVolume(1.0F)//Admob媒介商appVolume设置
                        .setGDTExtraOption(gdtExtraOption)//GDT敏感参数设置
                        .setBaiduExtraOption(baiduExtraOptions)//百度敏感参数设置
                        .build();
                // This slot sets no image size, only the video options and the orientation.
                AdSlot.Builder builder = new AdSlot.Builder()
                        .setTTVideoOption(option)
                        .setOrientation(orientation);
                // Results are handed to ToutiaoFullVideoLoadCallback.
                adapter.fullVideoAd.loadFullAd(builder.build(), new ToutiaoFullVideoLoadCallback(adapter));
            } else {
                // With no activity, the failure is reported only if a handler exists.
                ErrorInfo errorInfo = CommonUtils.createErrorInfo(23);
                if (adapter.handler != null) {
                    adapter.handler.post(new FailureNotifier(adapter, errorInfo));
                }
            }
        }
    }

    /**
     * Extras are re-read by loadAd when this fires, not when the callback is registered.
     */
    public TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Logger.printLog(Log.DEBUG, "ToutiaomdInterstitialAdapter", "load ad 在config 回调中加载广告");
            loadAd(ToutiaomdInterstitialAdapter.this);
        }
    };
}
