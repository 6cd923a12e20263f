/*
 * Shows a splash ad through the mediation SDK inside a given container and reports its life cycle
 * through the AbstractAd notify methods. onLoad keeps the container and checks for a placement id.
 * Then, on the main thread, it starts SDK initialization and, if the SDK is initialized, creates
 * splashAd with splashAdListener and loads it. splashLoadCallback shows the ad in adContainer as
 * soon as it loads and turns load errors and timeouts into failures; splashAdListener then reports
 * display, click, skip and dismissal. adContainer and splashAd are shared by onLoad and both
 * callbacks.
 */
package net.vallara.ads.adadapter.ToutiaomdSplashAd;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;

import app.common.CommonUtils;
import ad.core.AbstractAd;
import ad.core.VendorConfig;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.ads.init.ToutiaomdInit;

public class ToutiaomdSplashAd extends AbstractAd {

    /**
     * Set at the start of onLoad and read in onSplashAdLoadSuccess, where the ad is shown into it.
     */
    public ViewGroup adContainer;
    /**
     * Created in onLoad and read by both callbacks to show the ad and to read its network id and
     * pre-eCPM.
     */
    public TTSplashAd splashAd;//开屏广告
    public static final int DEFAULT_FLAG = 0;

    public ToutiaomdSplashAd(VendorConfig vendorConfig) {
        super(vendorConfig);
    }


    @Override
    public void onLoad(final Activity activity, ViewGroup adContainer) {
        this.adContainer = adContainer;
        Logger.logDebug("Toutiaomd finalTimeout == " + CommonUtils.getInt(
                CommonUtils.configs,
                3000,
                "toutiaosplash", "loadTimeOut"));
        String[] adIds = this.vendorConfig.ids;
        // Unlike the adapters, this class reports failure directly through notifyFailed instead of
        // posting it on a handler.
        if (adIds.length <= 0) {
            Logger.logDebug("Toutiaomd Splash Adapter onLoad() must have plamentId");

            ErrorInfo errorInfo = CommonUtils.createErrorInfo(15);

            this.notifyFailed(errorInfo);
            return;
        }

        final Handler mainThread = ThreadHelper.Holder.instance.mainHandler;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                //初始化

                ToutiaomdInit.initAndPost(null, null);

                // isInitialized is checked right after initAndPost; when it is still false, the
                // else branch reports an adapter init error and no retry is made.
                Logger.logDebug("ToutiaomdAdCommon.isAlreadyInit()   " + ToutiaomdInit.isInitialized());
                // SDK是否初始化成功
                if (ToutiaomdInit.isInitialized()) {

                    // A null activity is caught only here, after init has been attempted, and
                    // fails with error 23.
                    if (activity == null) {
                        ErrorInfo errorInfo = CommonUtils.createErrorInfo(23);
                        notifyFailed(errorInfo);
                        return;
                    }
                    String plamentId = vendorConfig.ids[0];//广告位id
                    splashAd = new TTSplashAd(activity,plamentId);//获取开屏广告实例
                    splashAd.setTTAdSplashListener(splashAdListener);

                    //设置开屏广告尺寸
                    AdSlot adSlot = new AdSlot.Builder().setImageAdSize(1080, 1920).build();

                    // Both ids are read from the toutiaosplash section of CommonUtils.configs and
                    // sent with the request as network request info.
                    String lastAppId = CommonUtils.getStringOrDefault(
                            CommonUtils.configs, "", "toutiaosplash", "lastappid");
                    String lastAdId = CommonUtils.getStringOrDefault(
                            CommonUtils.configs, "", "toutiaosplash", "lastadid");
                    Logger.logDebug("Toutiaomd lastappid == " + lastAppId + "，lastadid == " + lastAdId);
                    PangleNetworkRequestInfo pangleNetworkRequestInfo = new PangleNetworkRequestInfo(lastAppId, lastAdId);
                    splashAd.loadAd(adSlot,
                            pangleNetworkRequestInfo,
                            splashLoadCallback,
                            3000 /*超时时间 单位ms*/);



                } else {
                    // SDK init fail
                    notifyFailed(CommonUtils.createAdapterInitError(vendorConfig.adInfo.name));
                }
            }
        });//mainThread.post end
    }

    public TTSplashAdListener splashAdListener = new TTSplashAdListener() {
        @Override
        public void onAdShow() {
            //展示回调
            Logger.printLog(Log.DEBUG, "AcbToutiaomdSplashAd", "onAdShow");

            // tag and ecpm are updated on every show, before notifyAdDisplayed, so listeners see
            // this impression's values.
            vendorConfig.tag = splashAd.getAdNetworkRitId();
            try {
                Logger.printLog(Log.DEBUG, "AcbToutiaomdSplashAd",
                        "TtmdPlamentId :" + splashAd.getAdNetworkRitId() + ",PreEcpm" + splashAd.getPreEcpm());
                // The pre-eCPM string is divided by 100, e.g. "250" becomes 2.5.
                vendorConfig.ecpm = Float.parseFloat(splashAd.getPreEcpm()) / 100f;
            }catch (Throwable e) {
                // If preEcpm does not parse, ecpm keeps its previous value and the display notice
                // below still runs.
            }
            //展示
            notifyAdDisplayed(ToutiaomdSplashAd.this);
        }

        @Override
        public void onAdSkip() {
            //跳过回调
            Logger.printLog(Log.DEBUG, "AcbToutiaomdSplashAd", "onAdSkip");
            // Skip and dismiss are reported the same way, so listeners cannot tell them apart.
            notifyAdDissmissed(ToutiaomdSplashAd.this);
        }

        @Override
        public void onAdDismiss() {
            //结束回调
            Logger.printLog(Log.DEBUG, "AcbToutiaomdSplashAd", "onAdDismiss");
            notifyAdDissmissed(ToutiaomdSplashAd.this);
        }

        @Override
        public void onAdClicked() {
            //点击回调
            Logger.printLog(Log.DEBUG, "AcbToutiaomdSplashAd", "onAdClicked");
            notifyAdClicked(ToutiaomdSplashAd.this);
        }
    };

    public TTSplashAdLoadCallback splashLoadCallback = new TTSplashAdLoadCallback() {
        @Override
        public void onSplashAdLoadSuccess() {
            // The ad is shown as soon as it loads; the caller makes no separate show call.
            if (splashAd != null) {
                splashAd.showAd(adContainer);
            }
            Logger.printLog(Log.DEBUG, "AcbToutiaomdSplashAd", "load splash ad success ");
        }

        @Override
        public void onSplashAdLoadFail(AdError adError) {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdSplashAd", "load splash ad error : " + adError.code + ", " + adError.message);
            // A load error and a timeout both end in notifyFailed; the timeout carries the message
            // Time out.
            notifyFailed(CommonUtils.createThirdPartyError("ToutiaomdSplash",
                    adError.code + ", " + adError.message));
        }

        @Override
        public void onAdLoadTimeout() {
            Logger.printLog(Log.DEBUG, "AcbToutiaomdSplashAd", "开屏广告加载超时.......");
            notifyFailed(CommonUtils.createThirdPartyError("ToutiaomdSplash", "Time out"));
        }
    };

}
