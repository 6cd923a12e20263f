/*
 * Handles the native ad load result for a ToutiaomdBannerAdapter and holds back the success report
 * until the ad has rendered. A null or empty list, a null first ad, or a load failure posts a
 * third-party ErrorInfo. Otherwise the first ad is wrapped in an express-mode
 * ToutiaoNativeBannerAd, stored as adapter.pendingCallback, given a ToutiaoRenderListener holding
 * a success and a fail runnable, and rendered. The listener then either posts a FinishedResultTask
 * with that ad or posts a render-failure error. Every post goes through the adapter's handler and
 * is skipped when it is null.
 */
package ads.banner.toutiao;

import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.adadapter.ToutiaomdBannerAdapter.ToutiaomdBannerAdapter;

import app.common.CommonUtils;
import ad.core.FinishedResultTask;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import app.helpers.AppHelpers;

public class ToutiaoNativeLoadCallback implements TTNativeAdLoadCallback {

    public final ToutiaomdBannerAdapter adapter;

    public ToutiaoNativeLoadCallback(ToutiaomdBannerAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onAdLoaded(List<TTNativeAd> list) {
        if (list != null && !list.isEmpty()) {

            if (!list.isEmpty()) {
                // Only the first ad in the list is used, and any further entries are ignored.
                TTNativeAd nativeAd = list.get(0);
                if (nativeAd != null) {
                    adapter.pendingCallback = new ToutiaoNativeBannerAd(adapter.config, nativeAd);
                    ToutiaoNativeBannerAd ad = adapter.pendingCallback;
                    // Runs from onRenderSuccess, so the tag, the eCPM and the finished result are
                    // set only after rendering completes.
                    Runnable successCallback = new Runnable() {
                        @Override
                        public void run() {
                            ArrayList list = new ArrayList<>();
                            // The ad is read from adapter.pendingCallback at the time the runnable
                            // runs, not from the local ad, so it is whatever that field holds
                            // then.
                            list.add(adapter.pendingCallback);
                            adapter.config.tag = nativeAd.getAdNetworkRitId();
                            try {
                                Logger.printLog(Log.DEBUG,"ToutiaomdBannerAdapter", "TtmdPlamentId :"+nativeAd.getAdNetworkRitId() +",PreEcpm"+nativeAd.getPreEcpm());
                                // The pre-eCPM string is divided by 100, so "80" gives 0.8. A
                                // parse failure posts an error and still falls through to posting
                                // the result.
                                adapter.config.ecpm = Float.parseFloat(nativeAd.getPreEcpm()) / 100;
                            } catch (Throwable throwable) {
                                ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", "Ecpm Float.parseFloat fail");
                                if (adapter.handler != null) {
                                    ToutiaomdBannerAdapter.postToutiaomdEvent(adapter, error, adapter.handler);
                                }
                            }
                            if (adapter.handler != null) {
                                adapter.handler.post(new FinishedResultTask(adapter, list));
                            }
                        }
                    };

                    // Runs from onRenderFail, or directly below when the wrapper holds no native
                    // ad.
                    Runnable failCallback = new Runnable() {
                        @Override
                        public void run() {
                            ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", "load success but render fail");
                            if (adapter.handler != null) {
                                ToutiaomdBannerAdapter.postToutiaomdEvent(adapter, error, adapter.handler);
                            }
                        }
                    };
                    TTNativeAd bannerNativeAd = ad.nativeAd;
                    if (bannerNativeAd == null) {
                        failCallback.run();
                        return;
                    }
                    // The listener is attached before render() so that the render outcome reaches
                    // one of the two runnables.
                    bannerNativeAd.setTTNativeAdListener(new ToutiaoRenderListener(ad, failCallback, successCallback));
                    ad.nativeAd.render();
                } else {
                    ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", "No ad");
                    if (adapter.handler != null) {
                        ToutiaomdBannerAdapter.postToutiaomdEvent(adapter, error, adapter.handler);
                    }
                    return;
                }
            } else {
                ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", "No ad");
                if (adapter.handler != null) {
                    ToutiaomdBannerAdapter.postToutiaomdEvent(adapter, error, adapter.handler);
                }
                return;
            }
        } else {
            // This case is tagged "ToutiaoNative Mediation" instead of "ToutiaoNative", which sets
            // it apart in the error source.
            ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative Mediation", "No ad");
            if (adapter.handler != null) {
                ToutiaomdBannerAdapter.postToutiaomdEvent(adapter, error, adapter.handler);
            }
            return;
        }
    }

    @Override
    public void onAdLoadedFial(AdError adError) {

        // The error text joins its fields without separators, so code 3 with message "timeout"
        // gives "errorCode:3mes:timeout".
        Logger.printLog(Log.DEBUG, "ToutiaomdBannerAdapter",
                "load Native ad error : " + adError.code + ", " + adError.message);
        ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", "errorCode:"+adError.code+"mes:"+adError.message);

        if (adapter.handler != null) {
            ToutiaomdBannerAdapter.postToutiaomdEvent(adapter, error, adapter.handler);
        }
    }

}
