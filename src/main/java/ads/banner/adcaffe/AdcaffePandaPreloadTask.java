/*
 * Follows the same steps as AdcaffeBannerPreloadTask but on the adapter's nativeAd: it sets
 * lossReported, calls onWin, takes nativeAd's price as bidPrice, attaches nativeAdListener and
 * then preloads.
 */
package ads.banner.adcaffe;

import android.util.Log;

import net.vallara.ads.adadapter.AdcaffepandaBannerAdapter.AdcaffepandaBannerAdapter;

import ad.tracking.event.ErrorInfo;
import app.helpers.AppHelpers;

public class AdcaffePandaPreloadTask implements Runnable {

    public final AdcaffepandaBannerAdapter adapter;

    public AdcaffePandaPreloadTask(AdcaffepandaBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            adapter.lossReported = true;
            adapter.onWin();
            adapter.bidPrice = adapter.nativeAd.getPrice();
            adapter.nativeAd.setListener(adapter.nativeAdListener);
            adapter.nativeAd.preload();
        } catch (Throwable throwable) {
            String errorMessage = "Unexpected exception " + Log.getStackTraceString(throwable);
            // Failures, including one from a null nativeAd, are reported as an ErrorInfo with code
            // 9 and the stack trace, but only when the adapter's handler is non-null.
            ErrorInfo error = new ErrorInfo(9, errorMessage);
            if (adapter.handler != null) {
                AdcaffepandaBannerAdapter.postAdcaffepandaEvent(adapter, error, adapter.handler);
            }
        }
    }
}
