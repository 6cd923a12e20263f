/*
 * Receives the Baidu interstitial callbacks for one LoadTask and turns them into framework results
 * posted on the adapter's handler. A ready ad becomes a FinishedResultTask holding one
 * BaiduInterstitialAd, and a failure becomes a FailureNotifier. Click, dismiss and present
 * callbacks are only logged.
 */
package net.vallara.ads.adadapter.BaiducnInterstitialAdapter;

import ad.core.FailureNotifier;
import android.os.Handler;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtils;
import app.ads.baidu.interstitial.BaiduInterstitialAd;
import ad.core.AdAdapter;
import ad.core.FinishedResultTask;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;

public class InterstitialListener implements InterstitialAdListener {
    /**
     * Gives access to the adapter and to the activity captured when the load started.
     */
    public final LoadTask loadTask;

    public InterstitialListener(LoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override

    public void onAdClick(InterstitialAd ad) {
        Logger.logDebug("BaiducnInterstitialAdapter :onAdClick");

    }

    @Override
    public void onAdDismissed() {
        Logger.logDebug("BaiducnInterstitialAdapter :onAdDismissed");

    }

    @Override
    public void onAdFailed(String reason) {
        // The SDK reason string is appended to both the log line and the error message.
        Logger.logDebug("BaiducnInterstitialAdapter :onAdFailed" + reason);
        ErrorInfo errorInfo = CommonUtils.createThirdPartyError(
                "BaiducnInterstitialAdapter", "onAdFailed" + reason);
        BaiducnInterstitialAdapter adapter = loadTask.adapter;
        Handler handler = adapter.handler;
        if (handler != null) {
            handler.post(new FailureNotifier(adapter, errorInfo));
        }
    }

    @Override
    public void onAdPresent() {
        Logger.logDebug("BaiducnInterstitialAdapter :onAdPresent");
    }

    @Override
    public void onAdReady() {
        Logger.logDebug("BaiducnInterstitialAdapter :onAdReady");
        // Wraps the ad stored by LoadTask together with the load's activity and config. This must
        // read the field before it is cleared below.
        BaiduInterstitialAd baiduInterstitialAd = new BaiduInterstitialAd(loadTask.activity,
                loadTask.adapter.config, loadTask.adapter.interstitialAd);
        List ads = new ArrayList<>();
        ads.add(baiduInterstitialAd);
        BaiducnInterstitialAdapter adapter = loadTask.adapter;
        // Clearing the field moves ownership to the wrapper, so a later cancel on the adapter does
        // not destroy the ad that is about to be shown.
        adapter.interstitialAd =null;
        Handler handler = adapter.handler;
        if (handler != null) {
            handler.post(new FinishedResultTask(adapter, ads));
        }

    }

}
