/*
 * Presents a GDT rewarded video through the shared GdtRewardAdapter singleton, keyed by the first
 * placement id of its VendorConfig. Showing and releasing do not touch the SDK directly. Each
 * posts a task to the main-thread handler carrying the adapter, that id and this object as the
 * callback. The adapter's callbacks are then forwarded to the base class's handlers.
 */
package gdt.rewardvideo;

import android.app.Activity;

import ad.core.AdapterRecycleTask;
import ad.core.CacheRemovalTask;
import ad.core.RewardedAd;
import ad.core.SingleInstanceAdapterManager;
import ad.core.VendorConfig;
import ad.tracking.event.ThreadHelper;

public class GdtRewardAd extends RewardedAd implements SingleInstanceAdapterManager.AdapterCallback {
    public GdtRewardAd(VendorConfig vendorConfig) {
        super(vendorConfig);
    }

    @Override
    public void showAd(Activity activity) {
        GdtRewardAdapter gdtRewardAdapter = GdtRewardAdapter.getInstance();
        String adId = vendorConfig.ids[0];
        ThreadHelper.Holder.instance.mainHandler.post(new AdapterRecycleTask(gdtRewardAdapter, adId, this));
    }

    @Override
    public Activity getLoadActivity() {
        GdtRewardAdapter gdtRewardAdapter = GdtRewardAdapter.getInstance();
        // Must only be called after reloadAdapter has assigned activityRef. It returns null once
        // the activity captured by the latest reload has been collected.
        return gdtRewardAdapter.activityRef.get();
    }

    @Override
    public void doRelease() {
        GdtRewardAdapter gdtRewardAdapter = GdtRewardAdapter.getInstance();
        String adId = vendorConfig.ids[0];
        // The removal task is only queued, so super.doRelease() below runs before it executes on
        // the main thread.
        ThreadHelper.Holder.instance.mainHandler.post(new CacheRemovalTask(gdtRewardAdapter, adId, this));
        super.doRelease();
    }

    @Override
    public void onLoad() {
        handleClose();
    }

    @Override
    public void onReady() {
        handleReward();
    }

    @Override
    public void onShow() {
        handleClick();
    }

    @Override
    public void onClose() {
        handleComplete();
    }
}
