/*
 * Keeps one process-wide GDT rewarded-video adapter that builds, caches and shows RewardVideoAD
 * objects per ad id. reloadAdapter checks the top activity, the placement ids and load permission,
 * then posts a LoadAdTask to the main handler. The task creates the SDK ad with a GdtAdListener,
 * stores it in adMap and starts loading. SDK callbacks return through the listener, which logs
 * them and posts ad.core tasks to the main handler or reports a load failure. addShowCallback
 * later shows the cached ad, and addLoadCallback drops it from the map.
 */
package gdt.rewardvideo;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import net.vallara.AcbAds;
import net.vallara.ads.adadapter.GdtRewardedVideoAdapter.GdtRewardedVideoAdapter;

import ad.core.AdapterCompleteTask;
import ad.core.AdapterReleaseTask;
import ad.core.AdAdapter;
import ad.core.CacheDismissRunnable;
import ad.core.CacheReleaseRunnable;
import ad.core.CacheShowRunnable;
import ad.core.SingleInstanceAdapterManager;
import ad.core.VendorConfig;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.common.CommonUtils;
import app.helpers.AppHelpers;

public class GdtRewardAdapter extends SingleInstanceAdapterManager
{
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile GdtRewardAdapter instance;

    /**
     * Holds the most recently created SDK ad and is overwritten by each LoadAdTask, so per-id
     * lookups go through adMap instead.
     */
    public RewardVideoAD rewardVideoAd;
    /**
     * A plain HashMap with no locking; LoadAdTask writes to it from the main handler's thread.
     */
    public Map<String, RewardVideoAD> adMap = new HashMap<>();

    /**
     * Weak so the singleton does not keep a finished activity alive; it is replaced on every
     * reloadAdapter call.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Posted by reloadAdapter; it captures everything needed to create one SDK ad, so the creation
     * happens on the main thread.
     */
    public class LoadAdTask implements Runnable {
        public final GdtRewardAdapter.AdapterFactory factory;
        public final GdtRewardAdapter adapter;
        public final String adId;
        public final Activity activity;
        public final VendorConfig config;

        /**
         * Carries the SDK's callbacks for one load back to the adapter, tagging each with the ad
         * id held by its LoadAdTask.
         */
        public class GdtAdListener implements RewardVideoADListener {

            public final GdtRewardAdapter.LoadAdTask loadTask;

            public GdtAdListener(GdtRewardAdapter.LoadAdTask loadTask) {
                this.loadTask = loadTask;
            }

            @Override
            public void onADLoad() {
                Logger.printLog(Log.DEBUG, "AcbGdtRewardAd", "onADLoad");
            }

            /**
             * Posting keeps the adapter's bookkeeping on the main thread whichever thread the SDK
             * calls back on.
             */
            @Override
            public void onVideoCached() {
                Logger.printLog(Log.DEBUG, "AcbGdtRewardAd", "onVideoCached");
                ThreadHelper.Holder.instance.mainHandler.post(new AdapterCompleteTask(loadTask.adapter, loadTask.adId));
            }

            @Override
            public void onADShow() {
                Logger.printLog(Log.DEBUG, "AcbGdtRewardAd", "onAdDisplayed");
                ThreadHelper.Holder.instance.mainHandler.post(new CacheShowRunnable(loadTask.adapter, loadTask.adId));
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {
                Logger.printLog(Log.DEBUG, "AcbGdtRewardAd", "onAdRewarded");
                ThreadHelper.Holder.instance.mainHandler.post(new AdapterReleaseTask(loadTask.adapter, loadTask.adId));
            }

            @Override
            public void onADClick() {
                Logger.printLog(Log.DEBUG, "AcbGdtRewardAd", "onAdClicked");
                ThreadHelper.Holder.instance.mainHandler.post(new CacheDismissRunnable(loadTask.adapter, loadTask.adId));
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                Logger.printLog(Log.DEBUG, "AcbGdtRewardAd", "onAdClosed");
                ThreadHelper.Holder.instance.mainHandler.post(new CacheReleaseRunnable(loadTask.adapter, loadTask.adId));
            }

            @Override
            public void onError(AdError error) {
                // A null error still yields a message; code 100 with message "timeout" becomes
                // "Gdt Error code 100 Error msg timeout". Unlike the other callbacks, the failure
                // is reported directly rather than posted.
                String errorMessage;
                if (error == null) {
                    errorMessage = "Gdt Error null";
                } else {
                    errorMessage = AppHelpers.newBuilderString("Gdt Error code ").append(error.getErrorCode()).
                            append(" Error msg ").append(error.getErrorMsg()).toString();
                }
                loadTask.adapter.onLoadFailed(loadTask.adId, CommonUtils.createThirdPartyError("GdtRewardedVideo", errorMessage));
            }
        }

        public LoadAdTask(GdtRewardAdapter adapter,VendorConfig config,String adId, Activity activity,GdtRewardAdapter.AdapterFactory factory) {
            this.adapter = adapter;
            this.config = config;
            this.adId = adId;
            this.activity = activity;
            this.factory = factory;
        }

        @Override
        public void run() {
            // Defaults to true when the extras lack "videoStartMuted", so the default path passes
            // false as the fourth constructor argument.
            boolean startMuted = CommonUtils.getBoolean(config.extras, true, "videoStartMuted");
            GdtRewardAdapter.LoadAdTask.GdtAdListener adListener = new GdtRewardAdapter.LoadAdTask.GdtAdListener(this);
            if (startMuted) {
                adapter.rewardVideoAd = new RewardVideoAD(activity, config.ids[0], adListener, false);

            }else{
                adapter.rewardVideoAd = new RewardVideoAD(activity, config.ids[0], adListener);
            }
            ((AdAdapter) factory).onWin();
            // Stored under the caller's ad id, so a second load for the same id replaces the
            // earlier SDK ad.
            adapter.adMap.put(adId,adapter.rewardVideoAd);
            adapter.rewardVideoAd.loadAD();
        }
    }


    /**
     * Double-checked locking: the outer check skips the lock after first creation, and the inner
     * check stops two threads that both saw null from each building an instance.
     */
    public static GdtRewardAdapter getInstance() {
        if (instance == null) {
            synchronized (GdtRewardAdapter.class) {
                if (instance == null) {
                    instance = new GdtRewardAdapter();
                }
            }
        }
        return instance;
    }


    @Override
    public void reloadAdapter(String adId, AdapterFactory factory) {
        // The cast requires the factory to be a GdtRewardedVideoAdapter; its config supplies the
        // placement ids and ad info used below.
        GdtRewardedVideoAdapter gdtInterstitialAdapter = (GdtRewardedVideoAdapter) factory;
        VendorConfig vendorConfig = gdtInterstitialAdapter.config;

        // Assigned before any check, so getLoadActivity sees the latest attempt's activity even
        // when this load fails.
        activityRef = new WeakReference<>(AcbAds.getInstance().getTopActivity());

        Activity activity = activityRef.get();
        if (activity == null) {
            Logger.logDebug("Gdt Interstitial Adapter onLoad() must have activity");
            onLoadFailed(adId, CommonUtils.createErrorInfo(23));
            return;
        }
        // An empty ids array is rejected here because LoadAdTask reads ids[0].
        if (vendorConfig.ids.length <= 0) {
            Logger.logError("Gdt Interstitial Adapter onLoad() must have plamentId");
            onLoadFailed(adId, CommonUtils.createErrorInfo(15));
            return;
        }
        if (!CommonUtils.canLoadAd(GlobalState.context,vendorConfig.adInfo)) {
            onLoadFailed(adId, CommonUtils.createErrorInfo(14));
            return;
        }

        // Every failure path returns before this point, so a task is queued only when all three
        // checks pass.
        ThreadHelper.Holder.instance
                .mainHandler
                .post(new GdtRewardAdapter.LoadAdTask(this,vendorConfig,adId, activity, factory));
    }

    @Override
    public void loadAdapter(String adId, AdapterFactory factory) {

    }

    @Override
    public void addShowCallback(String adId, AdapterCallback callback) {
        // Nothing is shown if the id was never loaded, was removed by addLoadCallback, or maps to
        // null; the callback argument is not used.
        if (adMap.containsKey(adId)) {
            RewardVideoAD rewardVideoAD = adMap.get(adId);
            if (rewardVideoAD != null) {
                rewardVideoAD.showAD();
            }
        }
    }

    @Override
    public void addLoadCallback(String adId, AdapterCallback callback) {
        // Forgets the cached SDK ad for this id, so a later addShowCallback for it does nothing
        // until another reload.
        adMap.remove(adId);
    }

    @Override
    public boolean isAvailable() {
        // Reports availability unconditionally, without consulting adMap.
        return true;
    }

}
