/*
 * Loads a rewarded video ad through the mediation SDK and reports it to the adapter framework.
 * doLoad checks the placement ids and load permission and posts a FailureNotifier when either
 * check fails. Otherwise it switches to the main thread. There it calls loadRewardAdForAdapter
 * right away if the SDK config is loaded, or registers configCallback to make that call later.
 * loadRewardAdForAdapter turns the videoOrientation extra into an orientation code, and
 * loadRewardVideo builds the request, stores the TTRewardAd in rewardAd and answers through an
 * inline load callback.
 */
package net.vallara.ads.adadapter.ToutiaomdRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;

import java.util.ArrayList;

import app.common.CommonUtils;
import ad.core.AdAdapter;
import ad.core.FailureNotifier;
import ad.core.FinishedResultTask;
import ad.core.VendorConfig;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.ads.init.ToutiaomdInit;
import ad.toutiao.rewarded.ToutiaoRewardedAd;

public class ToutiaomdRewardedVideoAdapter extends AdAdapter {

    /**
     * Reassigned on every loadRewardVideo call; the success callback wraps whichever instance this
     * field holds when it fires.
     */
    public TTRewardAd rewardAd;

    public ToutiaomdRewardedVideoAdapter(Context context, VendorConfig vendorConfig) {
        super(context, vendorConfig);
    }

    /**
     * Init the PANGLE SDK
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
        // Readiness comes only from the shared ToutiaomdInit state, not from whether rewardAd has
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
        String[] adIds = config.ids;
        // An empty id list ends the load here with error 15 and no SDK call; the failure is
        // reported only when handler is set.
        if (adIds.length <= 0) {
            Logger.logDebug("toutiaomd rewardedvideo Adapter onLoad() must have plamentId");

            ErrorInfo errorInfo = CommonUtils.createErrorInfo(15);
            if (handler != null) {
                handler.post(new FailureNotifier(this, errorInfo));
            }
            return;
        }

        // Same failure path, with error 14 when CommonUtils.canLoadAd rejects this appContext and
        // adInfo.
        if (!CommonUtils.canLoadAd(appContext, config.adInfo)) {
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(14);
            if (handler != null) {
                handler.post(new FailureNotifier(this, errorInfo));
            }
            return;
        }

        // The SDK work is posted to the main handler, so doLoad returns before the request begins.
        final Handler mainThread = ThreadHelper.Holder.instance.mainHandler;
        mainThread.post(new Runnable() {
            @Override
            public void run() {

                // When the config is missing, loading waits for configCallback instead of failing.
                if (TTMediationAdSdk.configLoadSuccess()) {
                    Logger.printLog(Log.DEBUG, "ToutiaomdRewardedVideoAdapter", "load ad 当前config配置存在，直接加载广告");
                    loadRewardAdForAdapter(ToutiaomdRewardedVideoAdapter.this);
                } else {
                    Logger.printLog(Log.DEBUG, "ToutiaomdRewardedVideoAdapter", "load ad 当前config配置不存在，正在请求config配置....");
                    TTMediationAdSdk.registerConfigCallback(configCallback);
                }

            }
        });
    }

    /**
     * Expects a non-empty placement id and an orientation code, 1 or 2 as chosen by
     * loadRewardAdForAdapter.
     */
    public final void loadRewardVideo(String plamentId, int videoOrientation) {
        //创建广告请求参数AdSlot
        boolean videoStartMuted = CommonUtils.getBoolean(
                config.extras,
                true,
                "videoStartMuted");

        TTVideoOption option = new TTVideoOption.Builder()
                .setMuted(videoStartMuted)
                .setAdmobAppVolume(0.5f)   //播激励视频前给其他App设置的音量
                .build();
        rewardAd = new TTRewardAd(appContext,plamentId);
        AdSlot adSlot = new AdSlot.Builder().setTTVideoOption(option)
                .setSupportDeepLink(true)
                .setOrientation(videoOrientation)    //0为全屏   1为竖屏  2为横屏
                .build();
        // onLoadStart is called before loadRewardAd, so it comes before every callback below.
        onLoadStart();
        //请求广告
        rewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                //广告物料加载完成的回调
                Logger.printLog(Log.DEBUG, "ToutiaomdRewardedVideoAdapter", "load RewardVideo ad success !");

                // A successful load is reported as a list holding exactly one ad;
                // FinishedResultTask is posted only if handler is set.
                ToutiaoRewardedAd rewardedAd = new ToutiaoRewardedAd(ToutiaomdRewardedVideoAdapter.this.config, rewardAd);
                ArrayList rewardAds = new ArrayList<>();
                rewardAds.add(rewardedAd);

                if (handler != null) {
                    handler.post(new FinishedResultTask(ToutiaomdRewardedVideoAdapter.this, rewardAds));
                }

            }

            @Override
            public void onRewardVideoCached() {
                //视频加载完成的回调

                Logger.printLog(Log.DEBUG, "ToutiaomdRewardedVideoAdapter", "onRewardVideoCached....缓存成功");
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                Logger.printLog(Log.DEBUG, "ToutiaomdRewardedVideoAdapter", "load RewardVideo ad error : " + adError.code
                        + ", " + adError.message);

                // The SDK code and message are joined with a comma, e.g. code 5 with message
                // timeout gives "5, timeout".
                ErrorInfo errorInfo = CommonUtils.createThirdPartyError("toutiaoRewardedVideo",
                        adError.code + ", " + adError.message);
                if (handler != null) {
                    handler.post(new FailureNotifier(ToutiaomdRewardedVideoAdapter.this, errorInfo));
                }
            }
        });
    }


    /**
     * Registered only from doLoad when the config was not loaded; configLoad then takes the same
     * path as a direct load.
     */
    public TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            //配置加载完成，再次请求广告
            Logger.printLog(Log.DEBUG, "ToutiaomdRewardedVideoAdapter", "load ad 在config 回调中加载广告");
            loadRewardAdForAdapter(ToutiaomdRewardedVideoAdapter.this);
        }
    };
    /**
     * Only the exact string vertical, which is also the default, gives orientation 1; any other
     * value, e.g. horizontal, gives 2. Both branches use config.ids[0].
     */
    public static void loadRewardAdForAdapter(ToutiaomdRewardedVideoAdapter toutiaomdRewardedVideoAdapter) {
        //横竖屏   二选一
        String videoOrientation = CommonUtils.getStringOrDefault(
                toutiaomdRewardedVideoAdapter.config.extras,
                "vertical",
                "videoOrientation");
        if (videoOrientation.equals("vertical")) {
            String plamentId = toutiaomdRewardedVideoAdapter.config.ids[0];  //广告位id
            int adOrientation = 1;  //(0：全屏，1：竖屏，2：横屏)
            toutiaomdRewardedVideoAdapter.loadRewardVideo(plamentId, adOrientation);
        } else {
            String plamentId = toutiaomdRewardedVideoAdapter.config.ids[0];  //广告位id
            int adOrientation = 2;  //(0：全屏，1：竖屏，2：横屏)
            toutiaomdRewardedVideoAdapter.loadRewardVideo(plamentId, adOrientation);
        }



    }

    public static void initializeSDK(final Application application, Runnable runnable) {

            // Passes the runnable and the shared main handler to ToutiaomdInit.postOrInit.
            ToutiaomdInit.postOrInit(runnable, ThreadHelper.Holder.instance.mainHandler);

        }


}
