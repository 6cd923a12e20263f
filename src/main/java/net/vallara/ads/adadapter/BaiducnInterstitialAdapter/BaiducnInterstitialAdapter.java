/*
 * Loads a Baidu interstitial. doLoad checks its preconditions on the calling thread, then posts a
 * LoadTask to the main-thread handler, which creates the InterstitialAd and stores it in the
 * public field. InterstitialListener reports the outcome through the adapter's handler and clears
 * that field once the ad is handed to its wrapper.
 */
package net.vallara.ads.adadapter.BaiducnInterstitialAdapter;

import ad.core.FailureNotifier;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.baidu.mobads.InterstitialAd;

import java.util.Objects;

import app.common.CommonUtils;
import ad.core.ActivityStack;
import ad.core.AdAdapter;
import ad.core.VendorConfig;
import net.vallara.AcbAds;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class BaiducnInterstitialAdapter extends AdAdapter {
    /**
     * Set by LoadTask and cleared by InterstitialListener.onAdReady; cancel destroys whatever is
     * still held here.
     */
    public InterstitialAd interstitialAd;

    public BaiducnInterstitialAdapter(Context context, VendorConfig config) {
        super(context, config);
    }

    /**
     * Needs no setup and always reports success.
     */
    public static boolean initSDK(Context context) {
        return true;
    }

    @Override
    public void initAdapter() {
        config.setTiming(3600, 20, 1);
    }

    @Override
    public void cancel() {
        super.cancel();
        // The destroy is posted to the main thread, where LoadTask also creates the ad. An ad
        // already handed to its wrapper has been cleared from the field and is not destroyed here.
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
            }
        });

    }

    @Override
    public void doLoad() {
        // Throws NullPointerException before any check runs if the AcbAds instance is null.
        Objects.requireNonNull(AcbAds.getInstance());
        // The activity is captured now, on the calling thread, and passed to LoadTask so the ad is
        // created with it later.
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            Logger.logDebug( "Baidu Intersitial must have activity");
            ErrorInfo info = CommonUtils.createErrorInfo(23);
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(this, info));
            }
            return;
        }

        // LoadTask reads ids[0], so at least one id must be present before the task is posted.
        if (config.ids.length < 1) {
            Logger.logError("Baidu native Adapter onLoad() must have plamentId");
            ErrorInfo info = CommonUtils.createErrorInfo(15);
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(this, info));
            }
            return;


        }
        if (!CommonUtils.canLoadAd(appContext, config.adInfo)) {
            ErrorInfo info = CommonUtils.createErrorInfo(14);
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new FailureNotifier(this, info));
            }
            return;

        }
        ThreadHelper.Holder.instance.mainHandler.post(new LoadTask(this, activity));
    }


}
