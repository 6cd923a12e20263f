/*
 * Receives the result of a Toutiao express interstitial load and reports it to the adapter through
 * the adapter's handler. An error or an empty list posts a FailureNotifier. Otherwise the first ad
 * is wrapped in a ToutiaoInterstitialAd and rendered, and the ExpressAdCallbacks render outcome
 * decides what happens next. Success posts a FinishedResultTask holding that one ad; failure
 * destroys the ad and posts a failure. Each post is skipped when the adapter's handler is null.
 */
package ad.toutiao.interstitial;

import ad.core.FailureNotifier;
import android.os.Handler;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.adadapter.ToutiaoInterstitialAdapter.ToutiaoInterstitialAdapter;

import app.common.CommonUtils;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.core.AdAdapter;
import ad.core.FinishedResultTask;

public class ToutiaoInterstitialLoadListener implements TTAdNative.NativeExpressAdListener {
    public final ToutiaoInterstitialAdapter adapter;

    @Override
    public void onError(int code, String message) {
        Logger.logDebug("Toutiao Interstitial " + "onError ====> errorCode = " + code + " errorMsg = " + message);
        ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoInterstitial", message);
        Handler handler = adapter.handler;
        if (handler != null) {
            handler.post(new FailureNotifier(adapter, error));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // An empty list is reported as a No fill failure, and nothing is constructed.
        if (list.size() == 0) {
            ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoInterstitial", "No fill");
            Handler handler = adapter.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(adapter, error));
            }
            return;
        }
        // Only the first ad is wrapped, and any later entries are ignored.
        final ToutiaoInterstitialAd interstitialAd = new ToutiaoInterstitialAd(adapter.config, list.get(0));
        Runnable successTask = new Runnable() {
            @Override
            public void run() {
                // The result list holds exactly the one wrapped ad.
                ArrayList adList = new ArrayList<>();
                adList.add(interstitialAd);
                Handler handler = adapter.handler;
                if (handler != null) {
                    handler.post(new FinishedResultTask(adapter, adList));
                }
            }
        };
        Runnable failTask = new Runnable() {
            @Override
            public void run() {
                // The unrendered ad is destroyed before the failure is reported, because it is
                // never handed to the adapter.
                if (interstitialAd.interstitialExpressAd != null) {
                    interstitialAd.interstitialExpressAd.destroy();
                }
                ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoInterstitial", "load success but render fail");
                Handler handler = adapter.handler;
                if (handler != null) {
                    handler.post(new FailureNotifier(adapter, error));
                }

            }
        };
        // If the list element is null, the failure path runs right away and render is never
        // called.
        if (interstitialAd.interstitialExpressAd == null) {
            failTask.run();
            return;
        }
        // The listener is set before render so that the render outcome reaches ExpressAdCallbacks.
        interstitialAd.interstitialExpressAd.setExpressInteractionListener(new ExpressAdCallbacks(interstitialAd, failTask, successTask));
        interstitialAd.interstitialExpressAd.render();
    }

    public ToutiaoInterstitialLoadListener(ToutiaoInterstitialAdapter adapter){
        this.adapter = adapter;
    }
}
