/*
 * Runs one ad load request for a placement. load() records a count and a listener, takes what it
 * can from the placement's pool at once, and leaves the rest to pullAds(), whose batches come back
 * through AdLoadedRunnable to addAds(). The two threads share the counters adCount (ads the
 * listener still needs) and pendingCount (ads still to pull). Every outcome ends in
 * deliverResult(), which may top up with standby or fake ads, reports to the listener, and then
 * calls release().
 */
package ad.placement;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.core.PendingLoadTasks;
import app.common.CommonUtils;
import ad.core.BaseAd;
import app.ads.util.AdHelper;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.ads.sdk.nativead.NativeAdManager2;
import net.vallara.AcbAds;
import net.vallara.ads.common.annotation.ControllerThread;
import net.vallara.ads.common.annotation.MainThread;

// 表达一次广告加载行为
public abstract class AdLoader {

    public String placementName;

    /**
     * A request queued before SDK init leaves this false, so a later load() call is not blocked.
     */
    public boolean loading;
    public CopyOnWriteArrayList<BaseAd> ads = new CopyOnWriteArrayList<>();
    public Context context;
    public AdPlacementController placement;
    /**
     * -1 means no timing is running, and events then report invalid_time. It is reset after the
     * first success or failure event, so later events in the same load report invalid_time.
     */
    public long loadStartTime = -1;
    /**
     * addAds lowers this by each batch it passes to the listener, and callers finish the load when
     * it reaches 0.
     */
    public int adCount;
    public volatile int pendingCount;
    /**
     * Set by release(). Once true, deliverResult does nothing and addAds sends ads back to the
     * placement.
     */
    public volatile boolean finished;

    public Handler handler;
    public Listener listener;

    public AdLoader(String placementName) {
        loadStartTime = -1;
        context = GlobalState.context;
        this.placementName = placementName;
    }

    public abstract AdPlacementController getPlacement();

    @MainThread
    public void load(final int count, Listener listener) {
        if (loading) {
            return;
        }
        // Handler() binds to the calling thread's looper, so the work posted below and later
        // deliveries run on that thread.
        if (handler == null) {
            handler = new Handler();
        }
        AcbAds acbAds = AcbAds.getInstance();
        boolean initialized;
        if (!acbAds.initialized) {
            // SDK not ready yet: queue the load request and stop here
            PendingLoadTasks pendingTasks = acbAds.pendingLoadTasks;
            synchronized (pendingTasks.tasks) {
                pendingTasks.tasks.add(new PendingLoadTasks.PendingLoadTask(count, this, listener));
                initialized = false;
            }
        } else {
            initialized = true;
        }
        if (!initialized) {
            return;
        }
        loading = true;
        adCount = count;
        this.listener = listener;

        handler.post(new Runnable() {
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("placement_name", placementName);
                AdHelper.postEmptyLoop("ad_load", map, count);

                loadStartTime = System.currentTimeMillis();

                ErrorInfo errorInfo;
                // Debug builds fail fast. Other builds report error code 1, which deliverResult
                // never fills with fake or standby ads.
                if (AdLoader.this.listener == null || count <= 0) {
                    if (Logger.isDebuggable()) {
                        String error = AdLoader.this.listener == null ? "listener is null" : "count <= 0";
                        Logger.printLog(Log.DEBUG, "AcdAd-Test", error);
                        throw new AssertionError(error);
                    }

                    deliverResult(AdLoader.this, CommonUtils.createErrorInfo(1));
                    return;
                }
                if (getPlacement() == null) {
                    errorInfo = CommonUtils.createErrorInfo(2);
                } else if (AcbAds.getInstance().isFakeAdMode("all_no_fill")) {
                    errorInfo = CommonUtils.createErrorInfo(26);
                } else if (AcbAds.getInstance().isFakeAdMode("all_fake")) {
                    errorInfo = CommonUtils.createErrorInfo(27);
                } else {
                    //fetch ad from ad pool
                    List<BaseAd> adArray = getPlacement().fetchAdsFromPool(count, AdLoader.this, placementName);
                    // Example: count 3 and the pool returns 1, so adCount drops to 2, pendingCount
                    // becomes 2, and those 2 are left for pullAds().
                    addAds(adArray);
                    if (adCount <= 0) {
                        deliverResult(AdLoader.this, null);
                    } else {
                        pendingCount = adCount;
                        ThreadHelper.Holder.instance.loadHandler.post(new ContextInitTask(getPlacement(), context, AdLoader.this));
                        // After loadWaitTimeMillis the timer reports code 25, which deliverResult
                        // answers from the standby source. If the load finishes first, release()
                        // removes the timer.
                        if (canUseFallback()) {
                            ErrorInfo standbyError = CommonUtils.createErrorInfo(25);
                            long delayMillis = getPlacement().config.standby.loadWaitTimeMillis;
                            handler.postDelayed(new AdFailedRunnable(AdLoader.this, standbyError), delayMillis);
                        }
                    }
                    return;
                }
                deliverResult(AdLoader.this, errorInfo);
            }
        });
    }

    /**
     * getPlacement() must be non-null here because it is dereferenced.
     */
    public final boolean canUseFallback() {
        return getPlacement().config.standby.enabled && NativeAdManager2.getInstance().getStandby() != null;
    }

    @MainThread
    public final void addAds(List<BaseAd> list) {
        if (list != null && !list.isEmpty()) {
            // A finished loader, or one with no listener, returns the batch to the placement
            // through onAdsLoaded.
            if (listener == null || finished) {
                getPlacement().onAdsLoaded(list);
            } else {
                String costTimeString = loadStartTime == -1 ? "invalid_time" : AdHelper.formatDuration(System.currentTimeMillis() - loadStartTime);
                HashMap<String, String> map = new HashMap<>();
                map.put("placement_name", placementName);
                map.put("elapsed_time", costTimeString);
                AdHelper.postEmptyLoop("ad_load_success", map, list.size());
                loadStartTime = -1;
                adCount -= list.size();
                listener.onLoaded(this, list);
            }
        }
    }

    @MainThread
    public abstract BaseAd createFakeAd();

    @ControllerThread
    public int pullAds() {
        List<BaseAd> list = getPlacement().fetchAdsFromPool(pendingCount, this, placementName);
        int remaining = pendingCount -= list.size();
        if (list.size() != 0) {
            handler.post(new AdLoadedRunnable(this, list));
        }

        return remaining;
    }

    /**
     * Only the first call has any effect. Success is reported as onFailed with a null error. Any
     * error except codes 1, 2 and 4 may first be covered by filling the remaining adCount, which
     * clears that error.
     */
    public static void deliverResult(AdLoader adLoader, ErrorInfo errorInfo) {
        if (adLoader.finished) {
            return;
        }
        if (adLoader.listener != null) {
            boolean fillAdsWithFakeAd = true;
            if (errorInfo == null || errorInfo.code == 2 || errorInfo.code == 4 || errorInfo.code == 1) {
                fillAdsWithFakeAd = false;
            }
            if (fillAdsWithFakeAd && adLoader.adCount > 0) {
                ArrayList<BaseAd> array = new ArrayList<>();
                if (errorInfo.code == 27) {
                    for (int i = 0; i < adLoader.adCount; i += 1) {
                        array.add(adLoader.createFakeAd());
                    }

                    // This must run before release() so the ads reach the listener while finished
                    // is still false. Example: adCount 3 gives 3 fake ads and adCount 0.
                    adLoader.addAds(array);
                    errorInfo = null;
                }
                if (adLoader.getPlacement() != null && adLoader.canUseFallback()) {
                    adLoader.addAds(NativeAdManager2.getInstance().getStandby().fetchAdsFromPool(adLoader.adCount, adLoader, adLoader.placementName));
                    // Only the standby timeout (code 25) is cleared here. Other errors are still
                    // reported even when standby ads were added.
                    if (errorInfo != null && errorInfo.code == 25) {
                        errorInfo = null;
                    }
                }
                if (AcbAds.getInstance().isFakeAdMode("fake_when_no_fill")) {
                    array = new ArrayList<>();
                    for (int i = 0; i < adLoader.adCount; i += 1) {
                        array.add(adLoader.createFakeAd());
                    }

                    adLoader.addAds(array);
                    errorInfo = null;
                }
            }
            adLoader.listener.onFailed(adLoader, errorInfo);

            if (errorInfo != null) {
                String costTimeString = adLoader.loadStartTime == -1 ? "invalid_time" : AdHelper.formatDuration(System.currentTimeMillis() - adLoader.loadStartTime);
                HashMap<String, String> map = new HashMap<>();
                map.put("placement_name", adLoader.placementName);
                map.put("reason", CommonUtils.buildErrorKey(errorInfo));
                map.put("elapsed_time", costTimeString);
                // The failure event counts the ads never delivered.
                AdHelper.postEmptyLoop("ad_load_failed", map, adLoader.adCount);
                adLoader.loadStartTime = -1;
            }
        }
        adLoader.release();
    }

    @MainThread
    public final void release() {
        this.listener = null;
        finished = true;
        AdPlacementController placement = this.placement;
        if (placement != null) {
            ThreadHelper.Holder.instance.loadHandler.post(new CancelTask(placement, this));
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public interface Listener {

        void onLoaded(AdLoader adLoader, List<BaseAd> list);

        void onFailed(AdLoader adLoader, ErrorInfo errorInfo);
    }
}
