/*
 * Receives the load result for a standard interstitial ad requested by the adapter and reports it
 * through the adapter's handler. On success it wraps adapter.interstitialAd in a
 * ToutiaoInterstitialAd and posts a FinishedResultTask with a one-element list. On failure it
 * posts a FailureNotifier carrying the SDK's code and message. With a null handler, nothing is
 * posted.
 */
package app.ads.toutiao.interstitial;

import android.os.Handler;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

import java.util.ArrayList;

import net.vallara.ads.adadapter.ToutiaomdInterstitialAdapter.ToutiaomdInterstitialAdapter;

import app.common.CommonUtils;
import ad.core.FailureNotifier;
import ad.core.FinishedResultTask;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;

public class ToutiaoInterstitialLoadCallback implements TTInterstitialAdLoadCallback {

    public final ToutiaomdInterstitialAdapter adapter;

    public ToutiaoInterstitialLoadCallback(ToutiaomdInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialLoad() {
        Logger.printLog(Log.DEBUG, "ToutiaomdInterstitialAdapter", "load interaction ad success ! ");
        ArrayList ads = new ArrayList<>();
        // The wrapper receives only the interstitial ad, so its full-video field stays null.
        ads.add(new ToutiaoInterstitialAd(adapter.config, adapter.interstitialAd));
        // The handler is read once, so the check and the post use the same reference.
        Handler handler = adapter.handler;
        if (handler != null) {
            handler.post(new FinishedResultTask(adapter, ads));
        }
    }

    @Override
    public void onInterstitialLoadFail(AdError err) {
        Logger.printLog(Log.DEBUG, "ToutiaomdInterstitialAdapter", "load interaction ad error : " +
                err.code + ", " + err.message);
        // Code and message are joined as "code, message", e.g. 5 and "no fill" give "5, no fill".
        ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaomdInterstitial", err.code + ", " + err.message);
        Handler handler = adapter.handler;
        if (handler != null) {
            handler.post(new FailureNotifier(adapter, error));
        }
    }
}
