/*
 * Loads one interstitial ad from the network SDK for the shared AdAdapter pipeline and reports it
 * back through the adapter's handler. doLoad checks the app id from ConfigManager, the placement
 * ids, CommonUtils.canLoadAd and a foreground activity, and on the first check that fails it posts
 * a FailureNotifier with an error code. When every check passes it posts an AdLoader to the main
 * handler. AdLoader creates the UnifiedInterstitialAD with the first placement id and an
 * AdListener, then starts either an image load or a full-screen video load, chosen by the
 * videoAdType extra. AdListener wraps the result in a GdtInterstitialAd stored in the ad field and
 * posts it as a one-item FinishedResultTask, then forwards exposure, click and close events to
 * that wrapper.
 */
package net.vallara.ads.adadapter.GdtInterstitialAdapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;

import net.vallara.AcbAds;

import app.common.CommonUtils;
import ad.core.ActivityStack;
import ad.core.AdAdapter;
import ad.core.FailureNotifier;
import ad.core.BaseAd;
import ad.core.FinishedResultTask;
import ad.core.VendorConfig;
import app.ads.config.ConfigManager;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.ads.init.GdtInit;
import app.ads.gdt.interstitial.GdtInterstitialAd;

/**
 * Adapter class that bridges the ad SDK to a third party ad network SDK
 */
public class GdtInterstitialAdapter extends AdAdapter {

    /**
     * Default for the "interstitialApi" extra read in AdLoader.run; the constructor sets it to
     * "2_0", the only value for which run starts a load.
     */
    public String apiVersion;

    /**
     * Wrapper handed to the pipeline; AdListener sets it on success, and the exposure, click and
     * close callbacks use it.
     */
    public GdtInterstitialAd ad;
    /**
     * SDK object that AdLoader creates on the main thread; it is replaced on every load and passed
     * into the wrapper.
     */
    public UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdapter(Context context, VendorConfig config) {
        super(context, config);
        apiVersion = "2_0";
    }

    /**
     * 初始化三方SDK，默认返回 true
     *
     * @param adapterContext 广告的上下文
     */
    public static boolean initSDK(Context adapterContext) {
        // Returns true without doing any work; the real setup is requested through initializeSDK.
        return true;
    }

    /**
     * 初始化三方SDK，完成后执行回调
     *
     * @param application      应用上下文
     * @param initSDKCallback 初始化 SDK 完成后的回调
     */
    public static void initializeSDK(Application application, Runnable initSDKCallback){
        // Delegates to GdtInit.postOrInit with the callback and the main-thread handler; the
        // application argument is not used here.
        GdtInit.postOrInit(initSDKCallback,
                ThreadHelper.Holder.instance.mainHandler);
    }

    /**
     * 初始化广告配置参数
     */
    @Override
    public void initAdapter() {
        config.setTiming(3600, 100, 5);
    }

    /**
     * 检查参数，判断是否可以加载广告
     * 如果可以继续加载，则在 UI 线程调用 AdLoader 启动加载
     */
    @Override
    public void doLoad() {

        // The app id is read only to check that it is set; a missing or empty value fails the load
        // with error code 15 before the placement check runs.
        String appId = ConfigManager.getConfigString("", "adAdapter", "gdtinterstitial", "appid");
        if(TextUtils.isEmpty(appId)){
            Logger.logError("Gdt Interstitial Adapter onLoad() must have appId");
            ErrorInfo ex = CommonUtils.createErrorInfo(15);
            if (null != handler) handler.post(new FailureNotifier(this, ex));
            return;
        }
        VendorConfig config = this.config;
        // An empty ids array fails with the same code 15; later steps use only ids[0].
        if (config.ids.length <= 0) {
            Logger.logError("Gdt Interstitial Adapter onLoad() must have plamentId");
            ErrorInfo ex = CommonUtils.createErrorInfo(15);
            if (null != handler) handler.post(new FailureNotifier(this, ex));
            return;
        }else if(!CommonUtils.canLoadAd(this.appContext, config.adInfo)){
            ErrorInfo ex = CommonUtils.createErrorInfo(14);
            if (null != handler) handler.post(new FailureNotifier(this, ex));
            return;
        }
        // A missing videoAdType defaults to "image"; any other value takes the video path in
        // AdLoader, but AdListener posts success on that path only for "fullscreenvideo".
        String videoAdType =
                CommonUtils.getStringOrDefault(config.extras, "image", "videoAdType");
        Activity activity;
        // Image ads take the top activity from ActivityStack and other types take it from AcbAds;
        // on either path a null activity fails with code 23.
        if(videoAdType.equals("image")) {
            activity = ActivityStack.getTopActivity();
            if (activity == null) {
                Logger.logDebug("Gdt Interstitial Adapter onLoad() must have activity");
                ErrorInfo ex = CommonUtils.createErrorInfo(23);
                if (null != handler) handler.post(new FailureNotifier(this, ex));
                return;
            }
        }else{
            activity = AcbAds.getInstance().getTopActivity();
            if (activity == null) {
                Logger.logDebug("Gdt Interstitial Adapter onLoad() must have activity");
                ErrorInfo ex = CommonUtils.createErrorInfo(23);
                if (null != handler) handler.post(new FailureNotifier(this, ex));
                return;
            }
        }
        // The SDK object is created and loaded on the main thread, while the checks above run on
        // whatever thread called doLoad.
        ThreadHelper.Holder.instance.mainHandler.post(new AdLoader(this, videoAdType, activity));
    }

    /**
     * 解析三方SDK回调，转换为 BaseAd，以便广告能够被缓存
     */
    static class AdListener implements UnifiedInterstitialADListener {

        /**
         * Gives the callbacks the adapter, the chosen videoAdType and the activity that were
         * captured when the load was queued.
         */
        private final AdLoader loader;

        AdListener(AdLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onADReceive(){
            Logger.printLog(Log.DEBUG, "GdtInterstitialAdapter", "AcbGdtInterstitialAd onADReceive，是图文吗？答：" + (loader.videoAdType.equals("image")));
            // An image ad is complete when it is received, so success is posted here; for video
            // ads this callback posts nothing, and onVideoCached reports success instead.
            if(loader.videoAdType.equals("image")) {
                loader.adapter.ad = new GdtInterstitialAd(loader.adapter.config, loader.adapter.interstitialAd, loader.activity, false);
                ArrayList<BaseAd> loadedAds = new ArrayList<>();
                loadedAds.add(loader.adapter.ad);
                if (null != loader.adapter.handler)
                    loader.adapter.handler.post(new FinishedResultTask(loader.adapter, loadedAds));
            }
        }

        @Override
        public void onVideoCached() {
            Logger.printLog(Log.DEBUG, "GdtInterstitialAdapter", "AcbGdtInterstitialAd onVideoCached，是视频吗？答：" + (loader.videoAdType.equals("fullscreenvideo")));
            // A video ad is posted only after caching, and its wrapper is built with the last flag
            // set to true.
            if(loader.videoAdType.equals("fullscreenvideo")) {
                loader.adapter.ad = new GdtInterstitialAd(loader.adapter.config, loader.adapter.interstitialAd, loader.activity, true);
                ArrayList<BaseAd> loadedAds = new ArrayList<>();
                loadedAds.add(loader.adapter.ad);
                if (null != loader.adapter.handler)
                    loader.adapter.handler.post(new FinishedResultTask(loader.adapter, loadedAds));
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            String msg;
            // A null AdError still yields a failure with a fixed message; otherwise the code and
            // the message are joined into the text.
            if (null == adError) {
                msg = "Gdt Error null";
            } else {
                msg = "Gdt Error code " + adError.getErrorCode() + " Error msg " + adError.getErrorMsg();
            }
            ErrorInfo ex = CommonUtils.createThirdPartyError("GdtInterstitial", msg);
            if (null != loader.adapter.handler) loader.adapter.handler.post(new FailureNotifier(loader.adapter, ex));
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADOpened() {
            Logger.printLog(Log.DEBUG, "GdtInterstitialAdapter", "AcbGdtInterstitialAd adDisplayed");
        }

        @Override
        public void onADExposure() {
            Logger.printLog(Log.DEBUG, "GdtInterstitialAdapter", "AcbGdtInterstitialAd adImpression");
            // Exposure, click and close are forwarded to the wrapper built when the ad was
            // received or cached.
            loader.adapter.ad.reportShow();
        }

        @Override
        public void onADClicked() {
            Logger.printLog(Log.DEBUG, "GdtInterstitialAdapter", "AcbGdtInterstitialAd adClicked");
            loader.adapter.ad.handleClick();
        }

        @Override
        public void onADClosed() {
            Logger.printLog(Log.DEBUG, "GdtInterstitialAdapter", "AcbGdtInterstitialAd adClosed");
            loader.adapter.ad.handleClose();
        }

    }

    /**
     * 三方SDK是否已初始化
     */
    @Override
    public boolean isReady() {
        // Readiness reflects only the shared GdtInit state, not whether an ad has been loaded.
        return GdtInit.isInitialized();
    }

    /**
     * Carries the checked load parameters onto the main thread; AdListener reads these fields when
     * callbacks arrive.
     */
    static class AdLoader implements Runnable {

        final GdtInterstitialAdapter adapter;
        final String videoAdType;
        final Activity activity;

        @Override
        public void run() {
            // The "interstitialApi" extra overrides apiVersion. For example, with no extra the
            // value is "2_0" and a load starts, while "1_0" only logs and posts no result.
            String api = CommonUtils.getStringOrDefault(adapter.config.extras, adapter.apiVersion, "interstitialApi");
            Logger.logDebug("Gdt Interstitial Adapter:" + api + ", videoAdType:" + videoAdType);
            if (api.equals("2_0")) {
                // Gdt 插屏 api 2.0
                adapter.interstitialAd = new UnifiedInterstitialAD(activity, adapter.config.ids[0], new AdListener(this));
                // onWin is called right after the SDK object is created and before either load
                // call.
                adapter.onWin();
                // 图文插屏广告
                if (videoAdType.equals("image")) {
                    adapter.interstitialAd.loadAD();
                } else { // 视频插屏广告
                    // Video ads start muted unless the "videoStartMuted" extra is false; the
                    // options are applied to the object before loadFullScreenAD.
                    VideoOption option = new VideoOption.Builder()
                            .setAutoPlayMuted(CommonUtils.getBoolean(adapter.config.extras, true, "videoStartMuted"))// 音频状态，true：静音
                            .setAutoPlayPolicy(1)
                            .build();
                    adapter.interstitialAd.setVideoOption(option);
                    adapter.interstitialAd.setVideoPlayPolicy(1);
                    adapter.interstitialAd.loadFullScreenAD();
                }
            }
        }

        AdLoader(GdtInterstitialAdapter adapter,
                 String videoAdType,
                 Activity activity) {
           this.adapter = adapter;
           this.videoAdType = videoAdType;
           this.activity = activity;
        }

    }

}
