/*
 * Requests Kuaishou full-screen video ads for the first configured placement and reports them as
 * interstitial ads. doLoad first validates on the calling thread, checking for a placement id and
 * then CommonUtils.canLoadAd. It then posts the SDK request to the main-thread handler, and the
 * answer comes back through the fullScreenVideoAdListener field. Every result, success or failure,
 * is posted through the base class handler and is dropped when that handler is null.
 */
package net.vallara.ads.adadapter.KuaishouInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtils;
import ad.core.AdAdapter;
import ad.core.FailureNotifier;
import ad.core.FinishedResultTask;
import ad.core.VendorConfig;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.ads.init.KuaishouInit;
import kuaishou.interstitial.KuaishouInterstitialAd;

public class KuaishouInterstitialAdapter extends AdAdapter {

    /**
     * Always returns true; SDK start-up goes through initializeSDK instead.
     */
    public static boolean initSDK(Context applicationContext) {
        return true;
    }

    public static void initializeSDK(Application mApplication, Runnable initRunnable) {
        // Hands the runnable to KuaishouInit together with the main-thread handler, the same
        // handler doLoad posts its request to.
        KuaishouInit.postOrInit(initRunnable, ThreadHelper.Holder.instance.mainHandler);
    }

    @Override
    public boolean isReady() {
        return KuaishouInit.isInitialized();
    }

    public KuaishouInterstitialAdapter(Context context, VendorConfig config) {
        super(context, config);
    }

    @Override
    public void initAdapter() {
        this.config.setTiming(3600, 100, 5);
    }

    @Override
    public void doLoad() {
        if (config.ids.length <= 0) {
            Logger.logError("Kuaishou Interstitial Adapter onLoad() must have plamentId");
            ErrorInfo error = CommonUtils.createErrorInfo(15);
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(this, error));
            }
            return;
        }

        // This check runs after the id test, so a config with no ids reports error 15 even if
        // loading would also be refused with error 14.
        if (!CommonUtils.canLoadAd(appContext, config.adInfo)) {
            ErrorInfo error = CommonUtils.createErrorInfo(14);
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(this, error));
            }
            return;
        }

        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                KsLoadManager loadManager = KsAdSDK.getLoadManager();
                KsScene scene = null;
                // The placement id must be a decimal long: "7001" parses to 7001L. "abc" throws
                // NumberFormatException, which is reported as a third-party failure carrying the
                // exception message and leaves scene null.
                try {
                    long adPositionId = Long.parseLong(config.ids[0]);
                    scene = new KsScene.Builder(adPositionId).build();
                } catch (Throwable e) {
                    Logger.logDebug("kuaishou Interstitial Long.parseLong ====> errorMsg = " + e.getMessage());
                    ErrorInfo error = CommonUtils.createThirdPartyError("KuaishouInterstitial", e.getMessage());
                    Handler handler = KuaishouInterstitialAdapter.this.handler;
                    if (handler != null) {
                        handler.post(new FailureNotifier(KuaishouInterstitialAdapter.this, error));
                    }
                }
                // A null scene means a failure has already been posted, so the SDK request is
                // skipped.
                if (null == scene) {
                    return;
                }

                loadManager.loadFullScreenVideoAd(scene, fullScreenVideoAdListener);
                // onWin is called once the request has been handed to the SDK, whatever the
                // listener later reports.
                onWin();
            }
        });
    }

    /**
     * One listener is shared by every doLoad call on this adapter, and each callback posts at most
     * one task to the handler.
     */
    public KsLoadManager.FullScreenVideoAdListener fullScreenVideoAdListener = new KsLoadManager.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            Logger.logDebug("Kuaishou Interstitial onError ====> errorCode = " + code + " errorMsg = " + msg);
            ErrorInfo error = CommonUtils.createThirdPartyError("KuaishouInterstitial", msg);
            Handler handler = KuaishouInterstitialAdapter.this.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(KuaishouInterstitialAdapter.this, error));
            }
        }


        @Override
        public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ksFullScreenVideoAds) {
            // A null or empty list is reported as a "No fill" third-party failure rather than as a
            // success.
            if (ksFullScreenVideoAds == null || ksFullScreenVideoAds.size() == 0) {
                ErrorInfo error = CommonUtils.createThirdPartyError("KuaishouInterstitial", "No fill");
                Handler handler = KuaishouInterstitialAdapter.this.handler;
                if (handler != null) {
                    handler.post(new FailureNotifier(KuaishouInterstitialAdapter.this, error));
                }
                return;
            }

            // Only the first ad is wrapped, and any further ads in the list are ignored. The
            // single-item list is what FinishedResultTask delivers.
            KsFullScreenVideoAd fullScreenVideoAd = ksFullScreenVideoAds.get(0);
            KuaishouInterstitialAd ad = new KuaishouInterstitialAd(config, fullScreenVideoAd);

            ArrayList<KuaishouInterstitialAd> adList = new ArrayList<>();
            adList.add(ad);
            Handler handler = KuaishouInterstitialAdapter.this.handler;
            if (handler != null) {
                handler.post(new FinishedResultTask(KuaishouInterstitialAdapter.this, adList));
            }
        }
    };

}
