/*
 * Loads a single native ad from the TTAdSdk and reports it through the AdAdapter base class.
 * doLoad checks the toutiaonative app id and app name, the placement ids and CommonUtils.canLoadAd
 * on the calling thread, reporting the first failure through postToutiaoEvent. The SDK work then
 * runs on the shared main handler. There, the primaryImageSize extra picks both the accepted image
 * size and which of three SDK calls is made: native, draw feed or feed. Each listener posts either
 * a FailureNotifier or a FinishedResultTask with one ToutiaoFeedAd, and a successful load also
 * stores that ad in the public nativeAd field.
 */
package net.vallara.ads.adadapter.ToutiaoNativeAdapter;

import android.os.Handler;
import ad.core.FailureNotifier;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtils;
import ad.core.AdAdapter;
import ad.core.FinishedResultTask;
import ad.core.VendorConfig;
import app.ads.config.ConfigManager;
import app.ads.init.ToutiaoInit;
import app.ad.toutiao.feed.ToutiaoFeedAd;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.helpers.AppHelpers;

public class ToutiaoNativeAdapter extends AdAdapter {
    /**
     * Returns true without doing any work; setup goes through initializeSDK.
     */
    public static boolean initSDK(Context context) {
        return true;
    }

    /**
     * Same delegation to ToutiaoInit.postOrInit as the interstitial adapter, so both adapters
     * share one initialization state.
     */
    public static void initializeSDK(Application application, Runnable onInitFinished) {
        ToutiaoInit.postOrInit(onInitFinished, ThreadHelper.Holder.instance.mainHandler);
    }

    /**
     * Overwritten by each successful load from an SDK callback. It is null until the first success
     * and keeps the last loaded ad after a later failure, since failures never clear it.
     */
    public ToutiaoFeedAd nativeAd;

    public ToutiaoNativeAdapter(Context context, VendorConfig config) {
        super(context, config);
    }

    /**
     * Depends only on the global ToutiaoInit flag, not on whether this instance has loaded
     * anything.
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
        // Read from the toutiaonative section; these values are only checked for presence and are
        // not passed to the SDK here.
        final String appId = ConfigManager.getConfigString("", "adAdapter", "toutiaonative", "appid");
        final String appName = ConfigManager.getConfigString("", "adAdapter", "toutiaonative", "appname");
        // primaryImageSize defaults to "690x388" and is captured as final so the main-thread
        // runnable can read it.
        final String imageSize = CommonUtils.getStringOrDefault(config.extras, "690x388", "primaryImageSize");

        // Failures here go through postToutiaoEvent, posted to the handler, and
        // only when a handler exists. Each check returns before anything is posted to the main
        // thread.
        if (TextUtils.isEmpty(appId)) {
            Logger.logError("Toutiao Native Adapter onLoad() must have appId");
            ErrorInfo error = CommonUtils.createErrorInfo(15);
            if (handler != null) {
                postToutiaoEvent(this, error, handler);
            }
            return;
        }

        if (TextUtils.isEmpty(appName)) {
            Logger.logError("Toutiao Native Adapter onLoad() must have appName");
            ErrorInfo error = CommonUtils.createErrorInfo(15);
            if (handler != null) {
                postToutiaoEvent(this, error, handler);
            }
            return;
        }

        // At least one placement id is needed because every request below uses config.ids[0];
        // further ids are ignored.
        if (config.ids.length <= 0) {
            Logger.logError("Toutiao Native Adapter onLoad() must have plamentId");
            ErrorInfo error = CommonUtils.createErrorInfo(15);
            if (handler != null) {
                postToutiaoEvent(this, error, handler);
            }
            return;
        }

        // Error code 14 separates a canLoadAd refusal from the configuration errors, which use 15.
        if (!CommonUtils.canLoadAd(appContext, config.adInfo)) {
            ErrorInfo error = CommonUtils.createErrorInfo(14);
            if (handler != null) {
                postToutiaoEvent(this, error, handler);
            }
            return;
        }

        // Requests run inside this runnable on the shared main handler, so doLoad returns before
        // the SDK is called.
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Accepted image size depends on the primaryImageSize extra
                int pixelWidth = 388;
                int pixelsHeight = 1920;

                // "drawVideo" gives 1080x1920 and "690x388" gives 690x388. "interstitial" keeps
                // height 1920 and sets width 1080. Any other value keeps width 388 and sets height
                // 690.
                if (imageSize.equals("drawVideo")) {
                    pixelWidth = 1080;
                    pixelsHeight = 1920;
                }else{
                    if (imageSize.equals("690x388")) {
                        pixelWidth = 690;
                        pixelsHeight = 388;
                    }else{
                        if(imageSize.equals("interstitial")){
                            pixelWidth = 1080;
                        }else {
                            pixelsHeight = 690;
                        }
                    }
                }
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(appContext);

                // onWin is called before the request in every branch, including loads that later
                // fail.
                onWin();

                // "interstitial" is tested before the width check because its 1080 width would
                // otherwise send it down the draw feed branch.
                if (imageSize.equals("interstitial")){
                    // Requests one native ad of native ad type 2; only the first returned ad is
                    // used.
                    mTTAdNative.loadNativeAd(new AdSlot.Builder()
                            .setCodeId(config.ids[0])
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setImageAcceptedSize(pixelWidth, pixelsHeight)
                            .setNativeAdType(2)
                            .build(), new TTAdNative.NativeAdListener() {
                        @Override
                        public void onError(int errorCode, String message) {
                            // The SDK error code only reaches the debug log; the reported error
                            // carries just the message.
                            Logger.logDebug("Toutiao native interstitial onError ====> errorCode = " + errorCode + " errorMsg = " + message);
                            ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", message);
                            if (handler != null) {
                                postToutiaoEvent(ToutiaoNativeAdapter.this, error, handler);
                            }
                        }

                        @Override
                        public void onNativeAdLoad(List<TTNativeAd> list) {
                            // An empty list and a null first element are both reported as a
                            // third-party "No ad" error.
                            if (list.isEmpty()) {
                                ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", "No ad");
                                if (handler != null) {
                                    postToutiaoEvent(ToutiaoNativeAdapter.this, error, handler);
                                }
                                return;
                            }
                            TTNativeAd ad = list.get(0);
                            if (ad != null) {
                                // The wrapped ad is stored in nativeAd before FinishedResultTask
                                // is posted, so the field already holds it when that task runs.
                                nativeAd = new ToutiaoFeedAd(config, ad);
                                final ArrayList ads = new ArrayList<>();
                                ads.add(nativeAd);
                                if (handler != null) {
                                    handler.post(new FinishedResultTask(ToutiaoNativeAdapter.this, ads));
                                }
                            } else {
                                ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", "No ad");
                                if (handler != null) {
                                    postToutiaoEvent(ToutiaoNativeAdapter.this, error, handler);
                                }
                            }
                        }
                    });

                }else{
                    // After the interstitial check, width 1080 can only come from "drawVideo", so
                    // that value alone reaches the draw feed request.
                    if (pixelWidth == 1080) {
                        mTTAdNative.loadDrawFeedAd(new AdSlot.Builder()
                                        .setCodeId(config.ids[0])
                                        .setSupportDeepLink(true)
                                        .setAdCount(1)
                                        .setImageAcceptedSize(pixelWidth, pixelsHeight)
                                        .build(),
                                new TTAdNative.DrawFeedAdListener() {
                                    @Override
                                    public void onError(int key, String value) {
                                        Logger.logDebug("Toutiao native draw onError ====> errorCode = " + key + " errorMsg = " + value);
                                        ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", value);
                                        if (handler != null) {
                                            postToutiaoEvent(ToutiaoNativeAdapter.this, error, handler);
                                        }
                                    }

                                    @Override
                                    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ToutiaoAdInfo) {
                                        // As in the native listener, an empty list or a null first
                                        // ad is reported as "No ad".
                                        if (ToutiaoAdInfo.isEmpty()) {
                                            ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", "No ad");
                                            if (handler != null) {
                                                postToutiaoEvent(ToutiaoNativeAdapter.this, error, handler);
                                            }
                                            return;
                                        }
                                        TTDrawFeedAd ad = ToutiaoAdInfo.get(0);
                                        if (ad != null) {
                                            // Playback interruption is enabled on the SDK object
                                            // before wrapping, so the ToutiaoFeedAd receives an
                                            // already configured draw ad.
                                            ad.setCanInterruptVideoPlay(true);
                                            nativeAd = new ToutiaoFeedAd(config, ad);
                                            ArrayList ads = new ArrayList<>();
                                            ads.add(nativeAd);
                                            if (handler != null) {
                                                handler.post(new FinishedResultTask(ToutiaoNativeAdapter.this, ads));
                                            }
                                        } else {
                                            ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", "No ad");
                                            if (handler != null) {
                                                postToutiaoEvent(ToutiaoNativeAdapter.this, error, handler);
                                            }
                                        }
                                    }
                                });

                    } else {
                        // The plain feed request serves "690x388" (the default) and any
                        // unrecognized primaryImageSize, accepting 690x388 or 388x690
                        // respectively.
                        mTTAdNative.loadFeedAd(new AdSlot.Builder()
                                        .setCodeId(config.ids[0])
                                        .setSupportDeepLink(true)
                                        .setAdCount(1)
                                        .setImageAcceptedSize(pixelWidth, pixelsHeight)
                                        .build(),
                                new TTAdNative.FeedAdListener() {
                                    @Override
                                    public void onError(int key, String value) {
                                        Logger.logDebug("Toutiao native onError ====> errorCode = " + key + " errorMsg = " + value);
                                        ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", value);
                                        if (handler != null) {
                                            postToutiaoEvent(ToutiaoNativeAdapter.this, error, handler);
                                        }
                                    }

                                    @Override
                                    public void onFeedAdLoad(List<TTFeedAd> ToutiaoAdInfo) {
                                        // Uses the same empty-list and null-ad handling as the
                                        // other two listeners.
                                        if (ToutiaoAdInfo.isEmpty()) {
                                            ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", "No ad");
                                            if (handler != null) {
                                                postToutiaoEvent(ToutiaoNativeAdapter.this, error, handler);
                                            }
                                            return;
                                        }
                                        TTFeedAd ad = ToutiaoAdInfo.get(0);
                                        if (ad != null) {
                                            // Draw and plain feed ads are both wrapped in
                                            // ToutiaoFeedAd, so the consumer receives one type
                                            // whichever branch loaded it.
                                            nativeAd = new ToutiaoFeedAd(config, ad);
                                            ArrayList ads = new ArrayList<>();
                                            ads.add(nativeAd);
                                            if (handler != null) {
                                                handler.post(new FinishedResultTask(ToutiaoNativeAdapter.this, ads));
                                            }
                                        } else {
                                            ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", "No ad");
                                            if (handler != null) {
                                                postToutiaoEvent(ToutiaoNativeAdapter.this, error, handler);
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Posts a FailureNotifier for the adapter to the given handler without checking it for null,
     * which is why every caller tests handler first.
     */
    public static void postToutiaoEvent(ToutiaoNativeAdapter adapter, ErrorInfo error, Handler handler) {
        handler.post(new FailureNotifier(adapter, error));
    }
}
