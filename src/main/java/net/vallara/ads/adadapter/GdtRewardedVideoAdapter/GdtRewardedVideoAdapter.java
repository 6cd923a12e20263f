/*
 * Loads rewarded-video ads for one placement by driving a shared GdtRewardAdapter manager, which
 * builds a GdtRewardAd for each VendorConfig through createAdapter. doLoad and cancel read only
 * the first placement id and post their task to the main-thread handler. Readiness is whatever
 * GdtInit.isInitialized reports. A missing placement id fails the load with error 15 through this
 * adapter's own handler.
 */
package net.vallara.ads.adadapter.GdtRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import app.common.CommonUtils;
import ad.core.AdAdapter;
import ad.core.FailureNotifier;
import ad.core.CancelledAdapterTask;
import ad.core.SingleInstanceAdapterManager;
import ad.core.SingleInstanceStartTask;
import ad.core.VendorConfig;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.ads.init.GdtInit;
import gdt.rewardvideo.GdtRewardAd;
import gdt.rewardvideo.GdtRewardAdapter;

public class GdtRewardedVideoAdapter extends AdAdapter implements SingleInstanceAdapterManager.AdapterFactory {

    /**
     * Always returns true; no per-context setup happens here, and SDK start-up goes through
     * initializeSDK.
     */
    public static boolean initSDK(Context context) {
        return true;
    }

    public static void initializeSDK(Application mApplication, Runnable initRunnable) {
        GdtInit.postOrInit(initRunnable, ThreadHelper.Holder.instance.mainHandler);
    }

    @Override
    public boolean isReady() {
        return GdtInit.isInitialized();
    }

    @Override
    public SingleInstanceAdapterManager.AdapterCallback createAdapter(VendorConfig vendorConfig) {
        return new GdtRewardAd(vendorConfig);
    }

    public GdtRewardedVideoAdapter(Context context, VendorConfig config) {
        super(context, config);
    }

    @Override
    public void initAdapter() {
        this.config.setTiming(3600, 100, 5);
    }

    @Override
    public void cancel() {
        super.cancel();
        // With no placement id there is no manager entry to cancel, so only the base cancel runs.
        if (config.ids.length <= 0) {
            return;
        }
        GdtRewardAdapter manager = GdtRewardAdapter.getInstance();
        String placementId = config.ids[0];
        // The shared reward ad manager is only touched on the main thread
        ThreadHelper.Holder.instance.mainHandler.post(new CancelledAdapterTask(manager, this, placementId));
    }

    @Override
    public void doLoad() {

        if (config.ids.length <= 0) {
            Logger.logError("Gdt reward Adapter onLoad() must have plamentId");
            ErrorInfo error = CommonUtils.createErrorInfo(15);
            Handler handler = this.handler;
            // If the base class holds no handler, the failure is dropped and no callback fires.
            if (handler != null) {
                handler.post(new FailureNotifier(this, error));
            }
            return;
        }
        GdtRewardAdapter manager = GdtRewardAdapter.getInstance();
        String placementId = config.ids[0];
        // new Handler() binds to the Looper of the thread that calls doLoad, so that thread must
        // have one. The start task receives it as callbackHandler along with the manager and the
        // placement id.
        Handler callbackHandler = new Handler();
        ThreadHelper.Holder.instance.mainHandler.post(new SingleInstanceStartTask(manager, this, placementId, callbackHandler));


    }
}
