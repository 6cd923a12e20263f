/*
 * Receives the load result for a full-screen video ad requested by the adapter and reports it
 * through the adapter's handler. On success it wraps adapter.fullVideoAd in a
 * ToutiaoInterstitialAd and posts a FinishedResultTask with a one-element list. On failure it
 * builds an error from the SDK's code and message and posts a FailureNotifier. If the handler is
 * null, nothing is posted.
 */
package app.ads.toutiao.interstitial;

import android.os.Handler;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;

import java.util.ArrayList;

import net.vallara.ads.adadapter.ToutiaomdInterstitialAdapter.ToutiaomdInterstitialAdapter;

import app.common.CommonUtils;
import ad.core.FailureNotifier;
import ad.core.FinishedResultTask;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;

public class ToutiaoFullVideoLoadCallback implements TTFullVideoAdLoadCallback {

    public final ToutiaomdInterstitialAdapter adapter;

    public ToutiaoFullVideoLoadCallback(ToutiaomdInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFullVideoAdLoad() {
        Logger.printLog(Log.DEBUG, "ToutiaomdInterstitialAdapter", "onFullVideoAdLoad....加载成功！");
        ArrayList ads = new ArrayList<>();
        // adapter.fullVideoAd must already be assigned when this fires; the wrapper shares
        // adapter.config.
        ads.add(new ToutiaoInterstitialAd(adapter.config, adapter.fullVideoAd));
        // The handler is read once into a local, so the null check and the post use the same
        // reference.
        Handler handler = adapter.handler;
        if (handler != null) {
            handler.post(new FinishedResultTask(adapter, ads));
        }
    }

    @Override
    public void onFullVideoCached() {
        Logger.printLog(Log.DEBUG, "ToutiaomdInterstitialAdapter", "onFullVideoCached....缓存成功！");
    }

    @Override
    public void onFullVideoLoadFail(AdError err) {
        Logger.printLog(Log.DEBUG, "ToutiaomdInterstitialAdapter", "load FullVideo ad error : " +
                err.code + ", " + err.message);
        // The message joins code and text, e.g. code 3 and message "timeout" give "3, timeout".
        ErrorInfo error = CommonUtils.createThirdPartyError("ToutiaomdInterstitial", err.code + ", " + err.message);
        Handler handler = adapter.handler;
        if (handler != null) {
            handler.post(new FailureNotifier(adapter, error));
        }
    }
}
