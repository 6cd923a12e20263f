/*
 * Loads a rewarded video from the Toutiao ad SDK for the AdAdapter base class. doLoad first checks
 * the configured app id, app name and placement ids, then runs a load-permission check. Any
 * failure is reported by posting a FailureNotifier to the adapter's handler. On success it moves
 * to the main handler, builds an AdSlot from the screen size and the extras, and asks the SDK to
 * load. The SDK listener wraps a loaded ad in a ToutiaoRewardVideoAd and posts a
 * FinishedResultTask, or posts a FailureNotifier on error; isReady only reports whether the shared
 * SDK initializer has completed.
 */
package net.vallara.ads.adadapter.ToutiaoRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;

import app.common.CommonUtils;
import app.ads.init.ToutiaoInit;
import app.ad.toutiao.reward.ToutiaoRewardVideoAd;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import ad.core.AdAdapter;
import ad.core.FailureNotifier;
import ad.core.FinishedResultTask;
import ad.core.VendorConfig;
import app.ads.config.ConfigManager;

public class ToutiaoRewardedVideoAdapter extends AdAdapter {

    /**
     * Hands the runnable and the main-thread handler to ToutiaoInit.postOrInit; the application
     * argument is not used in this method.
     */
    public static void initializeSDK(Application application, Runnable r) {
        ToutiaoInit.postOrInit(r, ThreadHelper.Holder.instance.mainHandler);
    }

    /**
     * Returns true without touching the context, so it never blocks a load; readiness is judged by
     * isReady instead.
     */
    public static boolean initSDK(Context context) {
        return true;
    }

    @Override
    public void doLoad() {
        // Both values come from the adAdapter/toutiaorewardedvideo section with an empty default,
        // so a missing key fails the checks below.
        String appid = ConfigManager.getConfigString("", "adAdapter", "toutiaorewardedvideo", "appid");
        final String appname = ConfigManager.getConfigString("", "adAdapter", "toutiaorewardedvideo", "appname");

        // Each guard logs, posts a FailureNotifier only when handler is set, and returns, so
        // nothing is reported when handler is null.
        if (TextUtils.isEmpty(appid)) {
            Logger.logError("toutiao rewardedvideo Adapter onLoad() must have appId");
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(15);
            if (handler != null) {
                handler.post(new FailureNotifier(this, errorInfo));
            }
            return;
        }

        if (TextUtils.isEmpty(appname)) {
            Logger.logError("toutiao rewardedvideo Adapter onLoad() must have appName");
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(15);
            if (handler != null) {
                handler.post(new FailureNotifier(this, errorInfo));
            }
            return;
        }

        // Only ids[0] is used to build the slot, so one placement id is enough but zero stops the
        // load.
        if (this.config.ids.length <= 0) {
            Logger.logError("toutiao rewardedvideo Adapter onLoad() must have plamentId");
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(15);
            if (handler != null) {
                handler.post(new FailureNotifier(this, errorInfo));
            }
            return;
        }

        // This check uses the app context and the ad info, and its refusal carries a different
        // error code from the configuration checks above.
        if (!CommonUtils.canLoadAd(appContext, this.config.adInfo)) {
            ErrorInfo errorInfo = CommonUtils.createErrorInfo(14);
            if (handler != null) {
                handler.post(new FailureNotifier(this, errorInfo));
            }
            return;
        }
        // Slot construction and the SDK call run later on the main handler, so doLoad returns
        // before any result and the outcome arrives only through the listener.
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = GlobalState.context.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                // When the extras lack these keys the orientation defaults to vertical and the
                // type to Interation; any orientation other than vertical maps to 2.
                String orientation = CommonUtils.getStringOrDefault(config.extras, "vertical", "videoOrientation");
                String videoAdType = CommonUtils.getStringOrDefault(config.extras, "Interation", "videoAdType");

                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(GlobalState.context);
                AdSlot adSlot;
                // Orientation: 1 = vertical, 2 = horizontal
                if (videoAdType.equals("Interation")) {
                    adSlot = new AdSlot.Builder()
                            .setCodeId(config.ids[0])
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(screenWidth, screenHeight)
                            .setExpressViewAcceptedSize(1, 1)
                            .setOrientation(orientation.equals("vertical") ? 1 : 2)
                            .build();
                } else {
                    adSlot = new AdSlot.Builder()
                            .setCodeId(config.ids[0])
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(screenWidth, screenHeight)
                            .setOrientation(orientation.equals("vertical") ? 1 : 2)
                            .build();
                }
                // onWin runs before the load request is issued, not after its result.
                onWin();
                mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Logger.logDebug("toutiao Rewarded Video onError ====> errorCode = "+ errorCode + " errorMsg = " + errorMsg);
                        // The SDK error code is only logged; the posted error info carries just
                        // the message.
                        ErrorInfo errorInfo = CommonUtils.createThirdPartyError("toutiaoRewardedVideo", errorMsg);
                        if (handler != null) {
                            handler.post(new FailureNotifier(ToutiaoRewardedVideoAdapter.this, errorInfo));
                        }
                    }

                    // Cache completion is not reported; the ad is handed on as soon as
                    // onRewardVideoAdLoad fires.
                    @Override
                    public void onRewardVideoCached() {

                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        // The result list always holds exactly this one wrapped ad, built with the
                        // same config as the adapter.
                        ToutiaoRewardVideoAd rewardedVideoAd = new ToutiaoRewardVideoAd(config, ttRewardVideoAd);
                        ArrayList finishedAdList = new ArrayList();
                        finishedAdList.add(rewardedVideoAd);
                        if (handler != null) {
                            handler.post(new FinishedResultTask(ToutiaoRewardedVideoAdapter.this, finishedAdList));
                        }
                    }
                });
            }
        });

    }

    public ToutiaoRewardedVideoAdapter(Context context, VendorConfig vendorConfig) {
        super(context, vendorConfig);
    }

    @Override
    public boolean isReady() {
        // Ready means the shared SDK initializer has finished, whether or not an ad has been
        // loaded.
        return ToutiaoInit.isInitialized();
    }

    @Override
    public void initAdapter() {
        // Passes fixed timing values to the adapter's config when the adapter is set up.
        config.setTiming(3600, 100, 5);
    }
}
