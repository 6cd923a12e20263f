/*
 * Requests Kuaishou native ads for the first configured placement and wraps the first returned ad
 * as a KuaishouNativeAd bound to the application context. doLoad checks for a placement id and for
 * CommonUtils.canLoadAd on the calling thread. It then posts scene building and the SDK request to
 * the main-thread handler, where nativeAdListener receives the answer. Success and failure are
 * both delivered as tasks posted on the base class handler, and nothing is delivered if that
 * handler is null.
 */
package net.vallara.ads.adadapter.KuaishouNativeAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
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
import kuaishou.nativead.KuaishouNativeAd;

public class KuaishouNativeAdapter extends AdAdapter {

    /**
     * Always returns true; SDK setup is routed through initializeSDK, which passes the main-thread
     * handler to KuaishouInit.
     */
    public static boolean initSDK(Context applicationContext) {
        return true;
    }

    public static void initializeSDK(Application mApplication, Runnable initRunnable) {
        KuaishouInit.postOrInit(initRunnable, ThreadHelper.Holder.instance.mainHandler);
    }

    @Override
    public boolean isReady() {
        return KuaishouInit.isInitialized();
    }


    public KuaishouNativeAdapter(Context context, VendorConfig config) {
        super(context, config);
    }

    @Override
    public void initAdapter() {
        this.config.setTiming(3600, 100, 5);
    }

    @Override
    public void doLoad() {
        // An empty id array fails with error 15 before the load-permission check is reached, and
        // that check uses error 14.
        if (config.ids.length <= 0) {
            Logger.logError("Toutiao Native Adapter onLoad() must have plamentId");
            ErrorInfo error = CommonUtils.createErrorInfo(15);
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(this, error));
            }
            return;
        }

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
                KsScene scene = null;
                // Placement ids are parsed as longs: "9100" yields 9100L. A non-numeric id is
                // caught and reported with the exception message, leaving scene null so the run
                // stops below.
                try {
                    long adPositionId = Long.parseLong(config.ids[0]);
                    scene = new KsScene.Builder(adPositionId).build();
                } catch (Throwable e) {
                    Logger.logDebug("kuaishou Native Long.parseLong ====> errorMsg = " + e.getMessage());
                    ErrorInfo error = CommonUtils.createThirdPartyError("KuaishouNative", e.getMessage());
                    Handler handler = KuaishouNativeAdapter.this.handler;
                    if (handler != null) {
                        handler.post(new FailureNotifier(KuaishouNativeAdapter.this, error));
                    }
                }
                if (null == scene) {
                    return;
                }

                // onWin is called before the SDK request is issued, so it runs even when that
                // request then fails.
                onWin();
                KsAdSDK.getLoadManager().loadNativeAd(scene, nativeAdListener);
            }
        });
    }

    /**
     * Kept as a field so every load reuses one listener; each callback posts at most one task.
     */
    public KsLoadManager.NativeAdListener nativeAdListener = new KsLoadManager.NativeAdListener() {
        @Override
        public void onError(int code, String msg) {
            Logger.logDebug("Kuaishou native draw onError ====> errorCode = " + code + " errorMsg = " + msg);
            ErrorInfo error = CommonUtils.createThirdPartyError("KuaishouNative", msg);
            Handler handler = KuaishouNativeAdapter.this.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(KuaishouNativeAdapter.this, error));
            }
        }

        @Override
        public void onNativeAdLoad(List<KsNativeAd> list) {
            // A null or empty list counts as no fill and is reported as a third-party failure.
            if (list == null || list.size() == 0) {
                ErrorInfo error = CommonUtils.createThirdPartyError("KuaishouNative", "No fill");
                Handler handler = KuaishouNativeAdapter.this.handler;
                if (handler != null) {
                    handler.post(new FailureNotifier(KuaishouNativeAdapter.this, error));
                }
                return;
            }

            // Only the first native ad is used. It is wrapped with appContext, and any other
            // returned ads are discarded.
            KsNativeAd ksNativeAd = list.get(0);
            KuaishouNativeAd ad = new KuaishouNativeAd(config, ksNativeAd, appContext);

            ArrayList<KuaishouNativeAd> adList = new ArrayList<>();
            adList.add(ad);
            Handler handler = KuaishouNativeAdapter.this.handler;
            if (handler != null) {
                handler.post(new FinishedResultTask(KuaishouNativeAdapter.this, adList));
            }
        }
    };

}
