/*
 * Runs a vendor waterfall, keeps the highest-ecpm placement as the config pushed to every bidder,
 * adds extra rounds, and retries one kind of vendor failure. startTasks builds one Dispatcher per
 * waterfall item, and LoadCallback feeds each retry result back into onAdResult. A failure with
 * error code 22, from a vendor whose lowercased name holds the checked substring, is requeued on a
 * separate one-slot loadTask. That loader is rerun when initListener hears the SDK-init event.
 * onRoundFinished either schedules another round, or waits for that queue by setting pendingLoad,
 * or finishes.
 */
package ads.load.strategy;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import ad.core.BaseAd;
import ad.core.VendorConfig;
import app.event.cache.Caches;
import app.event.cache.EventListener;
import app.progress.Task;
import app.progress.TaskListener;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ReservedStub;
import ad.placement.PlacementConfig.LoadStrategyConfig;
import ad.placement.PlacementConfig.WaterfallItem;
import ad.placement.PlacementConfig.WaterfallPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdLoadStrategy extends AdStrategy {
    /**
     * May be null, and then onRoundFinished schedules no extra rounds.
     */
    public LoadStrategyConfig config;
    /**
     * handler and loadTask are created together on the first qualifying failure; loadTask stays
     * null until then, which cancelPending and onRoundFinished test for.
     */
    public Handler handler;
    public Dispatcher loadTask;

    /**
     * Hops to handler's thread, the one that ran the first qualifying onAdResult, to run the
     * queued retries. After they finish, it completes the load with lastError only if
     * onRoundFinished deferred completion through pendingLoad.
     */
    public EventListener initListener = new EventListener() {
        @Override
        public void onEvent(final String key, final ReservedStub params) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.printLog(Log.DEBUG, "AcbAdLoadStrategy", key);
                        Logger.printLog(Log.DEBUG, "AcbAdLoadStrategy", "mopub initialize success load again");
                        if (loadTask != null && !stopped) {
                            loadTask.dispatchWithDelay(-1L, new Dispatcher.FinishCallback() {
                                @Override
                                public void onDispatcherFinished() {
                                    if (pendingLoad) {
                                        onAdLoadFinished(lastError);
                                        pendingLoad = false;
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    };

    /**
     * Set when rounds are used up but retries are still queued; it makes isIdle report true and
     * hands completion to initListener.
     */
    public boolean pendingLoad = false;

    public AdLoadStrategy(WaterfallPool request, LoadStrategyConfig config) {
        super(request, "AcbAdLoadStrategy");
        this.config = config;
    }

    @Override
    public boolean isIdle() {
        // RUNNING with pendingLoad counts as idle because no round is active and only the retry
        // queue is waiting on an outside event.
        return state == State.IDLE || state == State.RUNNING && pendingLoad;
    }

    @Override
    public void cancelPending() {
        Logger.printLog(Log.DEBUG, "AcbAdLoadStrategy", "cleanPendingTask");
        // The listener is registered only when loadTask is created, so both are cleaned up only
        // once it exists.
        if (loadTask != null) {
            loadTask.cancelAll();
            EventListener listener = this.initListener;
            synchronized (Caches.class) {
                Caches.instance.unregister(listener);
            }
        }
        super.cancelPending();
    }

    @Override
    public void onRoundFinished() {
        // Example: with maxExtraRound 2, round values up to 2 give round - 1 < 2 and schedule
        // another round after roundGapMillis; at round 3 the chain ends.
        if (config != null && config.maxExtraRound > round - 1 && !stopped) {
            scheduleRound(config.roundGapMillis);
        } else {
            // Retries are still queued, so completion is left to initListener instead of happening
            // now.
            if (loadTask != null && loadTask.countTasks() != 0) {
                pendingLoad = true;
            } else {
                onAdLoadFinished(lastError);
            }
        }
    }

    @Override
    public void onAdResult(SingleLoader task, List<BaseAd> adList, ErrorInfo error, TaskListener listener) {
        if (adList != null && adList.size() != 0) {
            Logger.printLog(Log.INFO, "AcbAdLoadStrategy", "SingleVendorLoadTask  onLoadFinish");
            Logger.printLog(Log.DEBUG, "AcbAdLoadStrategy", "load Ad(" + task.placement.adInfo.name + ") : " + adList);
            // Placements whose name starts with the checked prefix never change the fallback
            // price.
            if (!task.placement.adInfo.name.startsWith("ADCAFFE")) {
                float ecpm = task.placement.ecpm;
                // A fallbackPrice of -1 with a non-positive ecpm is skipped. Example: from -1, an
                // ecpm of 1.5 stores 1.5 and its placement; a later 1.2 leaves both unchanged.
                if ((this.fallbackPrice != -1 || ecpm > 0) && this.fallbackPrice < ecpm) {
                    this.fallbackPrice = ecpm;
                    this.adConfig = task.placement;
                }
            }
            // Each successful load pushes the current best placement to every bidder's loader,
            // even when it did not change.
            for (SingleLoader bid : bidders) {
                VendorConfig snapshot = this.adConfig;
                if (bid.adLoader != null) {
                    bid.adLoader.config = snapshot;
                }
            }
            onAdsLoaded(adList);
        }
        if (error != null) {
            Context context = this.context;
            // Only this code from a matching vendor is retried; other errors get no action here.
            if (22 == error.code
                    && task.placement.adInfo.name.toLowerCase(Locale.ENGLISH).contains("mopub")
                    && !stopped) {
                Logger.printLog(Log.DEBUG, "AcbAdLoadStrategy", "mopub initialize failed");
                // The first such failure creates the one-slot queue, binds the Handler to the
                // current thread's Looper, and registers initListener once under the Caches lock.
                if (loadTask == null) {
                    loadTask = new Dispatcher(1);
                    handler = new Handler();
                    EventListener eventListener = this.initListener;
                    synchronized (Caches.class) {
                        Caches.instance.register("net.vallara.ads.adadapter.MOPUB_INITIALIZESDK_FINISH", eventListener);
                    }
                }
                // A fresh loader for the same placement, reporting through a new LoadCallback, so
                // its result comes back into onAdResult.
                Task loader = new SingleLoader(context, task.placement, scene, adType);
                loader.listener = new LoadCallback(this);
                loadTask.add(loader, false);
            }
        }
    }

    @Override
    public boolean startTasks() {
        pendingLoad = false;
        configs = request.items;
        // One Dispatcher per waterfall item, indexed like configs and limited to that item's
        // parallelCount.
        dispatchers = new ArrayList<>();
        for (int i = 0; i < configs.size(); i++) {
            dispatchers.add(new Dispatcher(configs.get(i).parallelCount));
        }
        boolean ret = false;
        // Every item is visited; the result is true if addVendorTasks returned true for any of
        // them.
        for (int i = 0; i < configs.size(); i++) {
            WaterfallItem current = configs.get(i);
            if (addVendorTasks(context, i, current))
                ret = true;
        }
        return ret;
    }
}
