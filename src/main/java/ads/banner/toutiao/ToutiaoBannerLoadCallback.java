/*
 * Receives the banner load result for a ToutiaomdBannerAdapter and turns it into adapter events.
 * On failure, or when the loaded banner gives no view, it builds a third-party ErrorInfo and posts
 * it through the adapter's handler. On success it wraps the view in a ToutiaoNativeBannerAd,
 * stores it as adapter.adCallback, records the network placement id as config.tag and the pre-eCPM
 * as config.ecpm, then posts a FinishedResultTask with that one-item list. Each post is skipped
 * when the adapter has no handler.
 */
package ads.banner.toutiao;

import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;

import java.util.ArrayList;

import net.vallara.ads.adadapter.ToutiaomdBannerAdapter.ToutiaomdBannerAdapter;

import app.common.CommonUtils;
import ad.core.FinishedResultTask;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import app.helpers.AppHelpers;

public class ToutiaoBannerLoadCallback implements TTAdBannerLoadCallBack {

    public final ToutiaomdBannerAdapter adapter;

    public ToutiaoBannerLoadCallback(ToutiaomdBannerAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onAdFailedToLoad(AdError adError) {
        // The error text joins code and message, so code 3 with message "timeout" gives "3,
        // timeout".
        Log.e("ToutiaomdBannerAdapter",
                "load banner ad error : " + adError.code + ", " + adError.message);
        ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaomdBanner", adError.code + ", " + adError.message);

        if (adapter.handler != null) {
            ToutiaomdBannerAdapter.postToutiaomdEvent(adapter, error, adapter.handler);
        }
    }

    @Override
    public void onAdLoaded() {
        ArrayList list = new ArrayList<>();
        TTBannerViewAd ttBannerViewAd = adapter.bannerAd;
        if (ttBannerViewAd != null) {
            View bannerView = ttBannerViewAd.getBannerView();
            if (bannerView != null) {
                // The wrapper is built with the plain-view constructor, so its expressMode stays
                // false and its createView returns this view directly.
                adapter.adCallback = new ToutiaoNativeBannerAd(adapter.config, bannerView);
                list.add(adapter.adCallback);
                adapter.config.tag = adapter.bannerAd.getAdNetworkRitId();
                try {
                    Logger.printLog(Log.DEBUG,"ToutiaomdBannerAdapter", "TtmdPlamentId :"+adapter.bannerAd.getAdNetworkRitId() +",PreEcpm"+adapter.bannerAd.getPreEcpm());
                    // The pre-eCPM string is parsed and divided by 100, so "1250" becomes 12.5. A
                    // non-numeric or null value posts an error event, but the finished result
                    // below is still posted.
                    adapter.config.ecpm = Float.parseFloat(adapter.bannerAd.getPreEcpm()) / 100;
                } catch (Throwable throwable) {
                    ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaoNative", "Ecpm Float.parseFloat fail");
                    if (adapter.handler != null) {
                        ToutiaomdBannerAdapter.postToutiaomdEvent(adapter, error, adapter.handler);
                    }
                }

                if (adapter.handler != null) {
                    adapter.handler.post(new FinishedResultTask(adapter, list));
                }
            } else {
                ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaomdBanner", "TTBannerView.getBannerView == null");
                if (adapter.handler != null) {
                    ToutiaomdBannerAdapter.postToutiaomdEvent(adapter, error, adapter.handler);
                }
                return;
            }
        }
        Logger.printLog(Log.DEBUG, "ToutiaomdBannerAdapter", "banner load success ");
    }
}
