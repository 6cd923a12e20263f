/*
 * Runs on the main thread to create and start one Baidu interstitial request for the adapter. It
 * stores the ad in the adapter's field and reports any thrown exception as a failure.
 */
package net.vallara.ads.adadapter.BaiducnInterstitialAdapter;

import ad.core.FailureNotifier;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.MobadsPermissionSettings;

import ad.core.AdAdapter;
import ad.tracking.event.ErrorInfo;

public class LoadTask implements Runnable {
    public final BaiducnInterstitialAdapter adapter;
    public final Activity activity;

    public LoadTask(BaiducnInterstitialAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionAppList(true);
            // ids[0] exists because doLoad checks the id count before posting this task.
            adapter.interstitialAd = new InterstitialAd(activity, adapter.config.ids[0]);
            // The listener is attached before loadAd so callbacks from the request reach it, and
            // onWin runs before the request starts.
            adapter.interstitialAd.setListener(new InterstitialListener(this));
            adapter.onWin();
            adapter.interstitialAd.loadAd();
        } catch (Exception e) {
            // Any exception, including one from the SDK constructor, is reported with its stack
            // trace instead of escaping the main-thread task.
            String errString = "Unexpected exception " + Log.getStackTraceString(e);
            ErrorInfo errorInfo = new ErrorInfo(9, errString);
            Handler handler = adapter.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(adapter, errorInfo));
            }
        }
    }
}
