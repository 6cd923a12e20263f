/*
 * Adapts the TTAdSdk interstitial and full-screen video APIs to the AdAdapter base class. doLoad
 * first checks, on the calling thread, the app id and app name from ConfigManager, the placement
 * ids and CommonUtils.canLoadAd. On the first failed check it posts a FailureNotifier to the
 * base-class handler and returns. Otherwise it posts a runnable to the shared main handler, which
 * reads the screen metrics and the videoOrientation and videoAdType extras, calls onWin, and
 * builds an AdSlot from the first placement id. The four express interstitial types go through
 * loadExpressAd to ToutiaoInterstitialLoadListener. Any other type loads a full-screen video whose
 * listener posts either a FailureNotifier or a FinishedResultTask holding one
 * ToutiaoInterstitialAd.
 */
package net.vallara.ads.adadapter.ToutiaoInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.ArrayList;

import app.common.CommonUtils;
import ad.core.AdAdapter;
import ad.core.FailureNotifier;
import ad.core.FinishedResultTask;
import ad.core.VendorConfig;
import app.ads.config.ConfigManager;
import app.ads.init.ToutiaoInit;
import ad.toutiao.interstitial.ToutiaoInterstitialAd;
import ad.toutiao.interstitial.ToutiaoInterstitialLoadListener;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class ToutiaoInterstitialAdapter extends AdAdapter {

    /**
     * Returns true without doing any work; SDK setup goes through initializeSDK instead.
     */
    public static boolean initSDK(Context context) {
        return true;
    }

    /**
     * Delegates to ToutiaoInit.postOrInit with onInitFinished and the shared main-thread handler,
     * the same call the native adapter makes, so both adapters share one initialization state.
     */
    public static void initializeSDK(Application application, Runnable onInitFinished) {
        ToutiaoInit.postOrInit(onInitFinished, ThreadHelper.Holder.instance.mainHandler);
    }

    public ToutiaoInterstitialAdapter(Context context, VendorConfig config) {
        super(context, config);
    }

    /**
     * Readiness comes only from the global ToutiaoInit flag, not from any state held by this
     * adapter instance.
     */
    @Override
    public boolean isReady() {
        return ToutiaoInit.isInitialized();
    }

    @Override
    public void initAdapter() {
        config.setTiming(3600, 100, 5);
    }

    @Override
    public void doLoad() {
        // Both values come from the toutiaointerstitial section of ConfigManager; this method only
        // checks them for presence and does not pass them to the SDK.
        final String appId = ConfigManager.getConfigString("", "adAdapter", "toutiaointerstitial", "appid");
        final String appName = ConfigManager.getConfigString("", "adAdapter", "toutiaointerstitial", "appname");

        // Each validation step below runs on the caller's thread and reports through handler only
        // when it is non-null. Each returns before any SDK call, so a failed check never reaches
        // onWin.
        if (TextUtils.isEmpty(appId)) {
            Logger.logError("Toutiao Intersitial Adapter onLoad() must have appId");
            ErrorInfo error = CommonUtils.createErrorInfo(15);
            if (handler != null) {
                handler.post(new FailureNotifier(this, error));
            }
            return;
        }

        if (TextUtils.isEmpty(appName)) {
            Logger.logError("Toutiao Intersitial Adapter onLoad() must have appName");
            ErrorInfo error = CommonUtils.createErrorInfo(15);
            if (handler != null) {
                handler.post(new FailureNotifier(this, error));
            }
            return;
        }

        // At least one placement id is required because every AdSlot below uses config.ids[0];
        // additional ids are ignored.
        if (config.ids.length <= 0) {
            Logger.logError("Toutiao Interstitial Adapter onLoad() must have plamentId");
            ErrorInfo error = CommonUtils.createErrorInfo(15);
            if (handler != null) {
                handler.post(new FailureNotifier(this, error));
            }
            return;
        }

        // Reports error code 14 rather than the 15 used by the configuration checks above, so a
        // canLoadAd refusal is distinguishable from a configuration error.
        if (!CommonUtils.canLoadAd(appContext, config.adInfo)) {
            ErrorInfo error = CommonUtils.createErrorInfo(14);
            if (handler != null) {
                handler.post(new FailureNotifier(this, error));
            }
            return;
        }

        // All SDK calls happen inside this runnable on the shared main handler, so doLoad returns
        // before any ad request is issued.
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Screen size is read in physical pixels; the express sizes below divide by
                // density to get dp, e.g. 1080 px at density 3.0 gives 360 dp.
                DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
                int pixelWidth = displayMetrics.widthPixels;
                int pixelsHeight = displayMetrics.heightPixels;

                // Missing extras default to a vertical orientation and the plain interstitial
                // type.
                String videoOrientation = CommonUtils.getStringOrDefault(config.extras, "vertical", "videoOrientation");
                String videoAdType = CommonUtils.getStringOrDefault(config.extras, "interstitial", "videoAdType");

                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(appContext);

                // onWin is called before the branch is chosen, so it runs for every ad type,
                // including loads that later fail in the SDK callbacks.
                onWin();

                // The four express branches differ only in the requested express view size. They
                // share the code id, the pixel image size and the orientation mapping (1 for
                // vertical, 2 otherwise).
                if (videoAdType.equals("interstitial")) {
                    // Requests the full screen in dp, e.g. 1080x1920 px at density 3.0 requests
                    // 360x640.
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(config.ids[0])
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(pixelWidth, pixelsHeight)
                            .setExpressViewAcceptedSize(pixelWidth / displayMetrics.density, pixelsHeight / displayMetrics.density)
                            .setOrientation(videoOrientation.equals("vertical") ? 1 : 2)
                            .build();

                    Logger.logDebug("Toutiao Interstitial Width=" + ((pixelWidth / displayMetrics.density) - 20) + " ,Height = " + (((pixelWidth / displayMetrics.density) - 20) * 2.0f / 3.0f));

                    loadExpressAd(ToutiaoInterstitialAdapter.this, mTTAdNative, adSlot);
                }else if(videoAdType.equals("interstitial1x1")){
                    // Requests a square of the screen width in dp minus 20, e.g. 360 dp wide gives
                    // 340x340.
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(config.ids[0])
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(pixelWidth, pixelsHeight)
                            .setExpressViewAcceptedSize((pixelWidth / displayMetrics.density) - 20, (pixelWidth / displayMetrics.density) - 20)
                            .setOrientation(videoOrientation.equals("vertical") ? 1 : 2)
                            .build();
                    Logger.logDebug("Toutiao Interstitial Width=" + ((pixelWidth / displayMetrics.density) - 20) + " ,Height = " + (((pixelWidth / displayMetrics.density) - 20) * 2.0f / 3.0f));
                    loadExpressAd(ToutiaoInterstitialAdapter.this, mTTAdNative, adSlot);
                }
                else if(videoAdType.equals("interstitial2x3")) {
                    // Height is 3/2 of the reduced width, e.g. 340 dp wide gives 340x510.
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(config.ids[0])
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(pixelWidth, pixelsHeight)
                            .setExpressViewAcceptedSize((pixelWidth / displayMetrics.density) - 20, ((pixelWidth / displayMetrics.density) - 20)*3.0f/2.0f)
                            .setOrientation(videoOrientation.equals("vertical") ? 1 : 2)
                            .build();
                    loadExpressAd(ToutiaoInterstitialAdapter.this, mTTAdNative, adSlot);
                }else if(videoAdType.equals("interstitial3x2")) {
                    // Height is 2/3 of the reduced width, e.g. 340 dp wide gives about 340x226.7.
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(config.ids[0])
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(pixelWidth, pixelsHeight)
                            .setExpressViewAcceptedSize((pixelWidth / displayMetrics.density) - 20, ((pixelWidth / displayMetrics.density) - 20)*2.0f/3.0f)
                            .setOrientation(videoOrientation.equals("vertical") ? 1 : 2)
                            .build();
                    loadExpressAd(ToutiaoInterstitialAdapter.this, mTTAdNative, adSlot);
                }else {
                    // Any other videoAdType, including unrecognized values, loads a full-screen
                    // video instead of an express interstitial.
                    AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                            .setCodeId(config.ids[0])
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(pixelWidth, pixelsHeight);
                    // Only the express full screen type gets an express view size
                    if (videoAdType.equals("fullscreenvideoInteration")) {
                        adSlotBuilder = adSlotBuilder.setExpressViewAcceptedSize(1,1);
                    }
                    AdSlot adSlot = adSlotBuilder
                            .setOrientation(videoOrientation.equals("vertical") ? 1 : 2)
                            .build();
                    // Failures are posted as a FailureNotifier carrying the SDK message wrapped by
                    // createThirdPartyError; the numeric error code only reaches the debug log.
                    mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int errorCode, String message) {
                            Logger.logDebug("Toutiao Full Screen Video onError ====> errorCode = " + errorCode + " errorMsg = " + message);
                            ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoFullScreenVideo", message);
                            if (handler != null) {
                                handler.post(new FailureNotifier(ToutiaoInterstitialAdapter.this, error));
                            }
                        }

                        // Nothing happens on caching; success is reported from
                        // onFullScreenVideoAdLoad.
                        @Override
                        public void onFullScreenVideoCached() {

                        }

                        @Override
                        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                            // Wraps the SDK ad with the adapter config and delivers it as a
                            // one-element list through FinishedResultTask; with no handler,
                            // nothing is delivered.
                            ToutiaoInterstitialAd ad = new ToutiaoInterstitialAd(config, ttFullScreenVideoAd);
                            ArrayList ads = new ArrayList<>();
                            ads.add(ad);

                            if (handler != null) {
                                handler.post(new FinishedResultTask(ToutiaoInterstitialAdapter.this, ads));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared by the four express branches; the listener is constructed around the adapter that
     * issued the request.
     */
    public static void loadExpressAd(ToutiaoInterstitialAdapter adapter, TTAdNative mTTAdNative, AdSlot adSlot) {
        mTTAdNative.loadInteractionExpressAd(adSlot, new ToutiaoInterstitialLoadListener(adapter));
    }
}
