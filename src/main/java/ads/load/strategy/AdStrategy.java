/*
 * Runs one placement's ad waterfall as a sequence of task groups. startLoad resets the per-load
 * state and starts a round. The subclass's startTasks must fill dispatchers. Each group is then
 * dispatched with its configured timeout, and DispatcherCallback chains one group to the next
 * until onRoundFinished or onAdLoadFinished. Loader outcomes come back through
 * StrategyTaskListener to the subclass's onAdResult, and loaded ads pass through onAdsLoaded into
 * the owning AdPlacementController's pool. A priced bid inserts a loader into a later group ahead
 * of cheaper loaders. The stopped flag and state gate the callbacks, and trackers collects
 * per-loader reports for the final summary.
 */
package ads.load.strategy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.common.CommonUtils;
import app.progress.DelayedTask;
import app.progress.Task;
import app.progress.TaskDispatcher;
import app.progress.TaskListener;
import ad.tracking.event.AdReport;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.EtlParamsUtils;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import ad.core.AdAdapter;
import ad.core.BaseAd;
import ad.core.VendorConfig;
import app.ads.util.AdHelper;
import ad.placement.AdFailedRunnable;
import ad.placement.AdLoader;
import ad.placement.AdPlacementController;
import ad.placement.ListenerNotifier;
import ad.placement.LoadMonitor;
import ad.placement.PlacementConfig;

/**
 * Base class of ad load strategy, can be derived to customize load behavior
 */
public abstract class AdStrategy {
    public PlacementConfig placement;

    /**
     * Task groups of the current round, run in list order. A group's index selects its waterfall
     * item in configs, which supplies its timeout through getRoundDelay. Bid results can append
     * extra groups after the last one.
     */
    public List<Dispatcher> dispatchers;
    /**
     * Vendors whose cpm is at or below this value are not queued by addVendorTasks. startLoad sets
     * it, and a negative value also starts the first round without the initial delay.
     */
    public float cpmFloor;

    /**
     * Bid loaders whose name starts with ADCAFFE that were inserted into a later group during this
     * load. startLoad recreates the list.
     */
    public List<SingleLoader> bidders;

    public String strategyType;

    public Context context;

    public DelayedTask delayTimer;
    public VendorConfig adConfig;
    public int adType = 0;
    public String scene;
    /**
     * True while no load is running. Bid and loader callbacks check it to drop late results, and
     * DispatcherCallback uses it to choose between ending the load and calling onRoundFinished.
     */
    public boolean stopped;
    /**
     * Waterfall items for the groups, indexed by group position in getRoundDelay.
     */
    public List<PlacementConfig.WaterfallItem> configs;
    public PlacementConfig.WaterfallPool request;
    /**
     * Start of the current load in milliseconds, or -1 when no load is being timed.
     * onAdLoadFinished reports elapsed time only while it is set and then resets it, so one load
     * posts one success or failure event.
     */
    public long startTime = -1;
    public boolean hasLoaded = false;
    public String tag = "AcbAdStrategy";
    public float fallbackPrice = 0;
    /**
     * One-based count of rounds started in this load. startRound increments it before starting
     * tasks.
     */
    public int round;

    public interface Owner {
    }

    /**
     * Owning controller. The code casts it to AdPlacementController in onAdLoadFinished and
     * onAdsLoaded, so it must be one.
     */
    public Owner listener;
    /**
     * Most recent error from a failed loader or bid. It is passed to onAdLoadFinished when the
     * last group of a stopped strategy finishes.
     */
    public ErrorInfo lastError;
    public State state;
    /**
     * Per-loader reports gathered on success, failure and cancel, and logged in the request
     * summary. It stays null until the first startLoad.
     */
    public ArrayList<AdReport> trackers;

    public enum State {
        RUNNING, IDLE, DESTROYED
    }

    /**
     * Starts idle and stopped. placement, configs and dispatchers are left for the subclass to set
     * before startLoad, which reads placement.placementName.
     */
    public AdStrategy(PlacementConfig.WaterfallPool config, String TAG) {
        tag = TAG;
        context = GlobalState.context;
        request = config;
        state = State.IDLE;
        stopped = true;
    }

    public boolean isIdle() {
        return state == State.IDLE;
    }

    /**
     * Cancels the queued tasks in every group and posts one strategy_cancel event. That event uses
     * the first task of the first non-empty group that is a SingleLoader or BidTask. The state
     * becomes IDLE only if every group counts zero tasks after cancelling; otherwise it is left
     * unchanged.
     */
    public void cancelPending() {
        Logger.printLog(Log.DEBUG, tag, "cleanPendingTask");
        if (dispatchers != null) {
            boolean idle = true;
            boolean isFirst = true;
            for (int i = 0; i < dispatchers.size(); i++) {

                ArrayList<Task> tasks = (ArrayList<Task>) dispatchers.get(i).getAllTasks();

                if (!tasks.isEmpty()) {
                    if (isFirst) {
                        Task task = tasks.get(0);
                        VendorConfig config = null;
                        if (task instanceof SingleLoader) {
                            config = ((SingleLoader) task).placement;
                        }
                        if (task instanceof BidTask) {
                            config = ((BidTask) task).config;
                        }
                        if (config != null) {
                            String key = "strategy_cancel";
                            HashMap<String, String> event = AdHelper.getPlacementParams(config);
                            int count = config.countPerLoad;
                            AdHelper.postEmptyLoop(key, event, count);
                            isFirst = false;
                        }
                    }
                    dispatchers.get(i).cancelAll();
                }
                if (dispatchers.get(i).countTasks() != 0) {
                    idle = false;
                }
            }
            if (!idle) {
                return;
            }
        }
        state = State.IDLE;
    }

    /**
     * Ends a load: marks the strategy stopped and idle, posts one success or failure event, logs
     * the request summary with trackers, then settles the owning controller. When this is the
     * controller's load strategy, each waiting AdLoader is failed and removed. The failure uses
     * this error, or createErrorInfo(20) when it is null, and runs on the loader's handler rather
     * than inline. With preemption enabled the controller is refreshed. A paused controller leaves
     * LoadMonitor.loading, and the shared loadAttempts counter is decremented but kept at zero or
     * above.
     */
    public void onAdLoadFinished(ErrorInfo error) {
        Logger.printLog(Log.DEBUG, tag, "onAdLoadFinished : " + (error == null ? null : error.message));
        stopped = true;
        state = State.IDLE;
        if (startTime != -1) {
            HashMap<String, String> event;
            String key;
            if (hasLoaded) {
                event = new HashMap<String, String>();
                event.put("placement_name", placement.placementName);
                // Elapsed time is measured from startLoad, so it covers every round of the load.
                event.put("elapsed_time", AdHelper.formatDuration(System.currentTimeMillis() - startTime));
                event.put("strategy_type", strategyType);
                key = "strategy_success";
            } else {
                event = new HashMap<String, String>();
                event.put("placement_name", placement.placementName);
                event.put("elapsed_time", AdHelper.formatDuration(System.currentTimeMillis() - startTime));
                // A reason is added only when the error has a non-empty message.
                if (error != null && !TextUtils.isEmpty(error.message)) {
                    event.put("reason", CommonUtils.buildErrorKey(error));
                }
                event.put("strategy_type", strategyType);
                key = "strategy_failed";
            }
            AdHelper.postEmptyLoop(key, event, 1);
            startTime = -1;
        }
        EtlParamsUtils.logRequestSummary(placement, scene, trackers, adType);
        Owner owner = listener;
        if (owner != null) {
            AdPlacementController controller = (AdPlacementController) owner;
            // Pending loaders of the load strategy are failed with the final error
            if (this == controller.getLoadStrategy()) {
                Iterator<AdLoader> iterator = controller.initiativeRequests.iterator();
                while (iterator.hasNext()) {
                    AdLoader adLoader = iterator.next();
                    ErrorInfo reported = error != null ? error : CommonUtils.createErrorInfo(20);
                    adLoader.handler.postDelayed(new AdFailedRunnable(adLoader, reported), 0);
                    iterator.remove();
                }
            }
            if ((this == controller.getLoadStrategy() || this == controller.getPreemptionStrategy())
                    && controller.config.preemption.enabled) {
                controller.refresh();
            }
            if (controller.paused) {
                synchronized (LoadMonitor.class) {
                    LoadMonitor.loading.remove(controller);
                }
                controller.paused = false;
            }
            if (--AdPlacementController.loadAttempts < 0) {
                AdPlacementController.loadAttempts = 0;
            }
        }
    }

    /**
     * Handles a batch of loaded ads. It posts strategy_ad_loaded for each ad and sorts the batch
     * with the controller's PoolComparator. When packageFilter is on, it drops ads whose package
     * is installed, then merges the rest into adPool. Waiting AdLoaders are then served in order,
     * and each one whose pullAds returns 0 is removed. Finally listeners are notified on the main
     * thread and the controller is refreshed.
     */
    public void onAdsLoaded(List<BaseAd> ads) {
        hasLoaded = true;
        for (BaseAd ad : ads) {
            String key = "strategy_ad_loaded";
            HashMap<String, String> event = AdHelper.getPlacementParams(ad.getVendorConfig());
            // round is one-based and startRound has already incremented it, so round - 1 is the
            // zero-based round: ads from the first round report 0.
            event.put("current_round", String.valueOf(round - 1));
            AdHelper.postEmptyLoop(key, event, 1);
        }
        Owner owner = listener;
        if (owner != null) {
            AdPlacementController controller = (AdPlacementController) owner;
            Logger.printLog(Log.DEBUG, AdPlacementController.class.getName(),
                    (this == controller.getLoadStrategy() ? "LoadStrategy" : "PreemptionStrategy")
                            + " loaded " + ads.size() + " ads");
            Collections.sort(ads, controller.new PoolComparator());
            // Drop ads whose package is already installed
            if (controller.config.packageFilter) {
                Iterator<BaseAd> iterator = ads.iterator();
                while (iterator.hasNext()) {
                    BaseAd ad = iterator.next();
                    if (!TextUtils.isEmpty(ad.getPackageName())) {
                        String packageName = ad.getPackageName();
                        PackageManager packageManager = GlobalState.context.getPackageManager();
                        boolean installed = false;
                        // getPackageInfo throws when the package is not installed, so reaching the
                        // next line means it is installed. Any exception leaves the ad in the
                        // list.
                        try {
                            packageManager.getPackageInfo(packageName, 1);
                            installed = true;
                        } catch (Exception e) {
                        }
                        if (installed) {
                            iterator.remove();
                            if (Logger.isDebuggable()) {
                                Logger.printLog(Log.DEBUG, "AcdAd-Test",
                                        "Remove ad(packageName=" + ad.getPackageName() + ") due to filterPackage");
                            }
                        }
                    }
                }
            }
            controller.mergeAds(controller.config.deDuplicate, controller.adPool, ads);
            Iterator<AdLoader> loaderIterator = controller.initiativeRequests.iterator();
            while (loaderIterator.hasNext()) {
                int size;
                synchronized (controller) {
                    size = controller.adPool.size();
                }
                // The loop stops as soon as the pool is empty, leaving the later loaders waiting.
                if (size == 0) {
                    break;
                }
                if (loaderIterator.next().pullAds() == 0) {
                    loaderIterator.remove();
                }
            }
            // Listeners are notified by posting to the main handler, so this method returns before
            // they run.
            ThreadHelper.Holder.instance.mainHandler.post(new ListenerNotifier(controller));
            controller.refresh();
        }
    }

    /**
     * Queues tasks for one waterfall item into the group at index. Each vendor gets up to
     * loadCount tasks: a BidTask when it bids, a SingleLoader otherwise. A vendor with cpm at or
     * below cpmFloor gets none, because the check breaks its inner loop on the first pass. Returns
     * true if any task was queued, bidding or not. Example: floor 1.0, vendors with cpm 0.8 and
     * 1.5 (loadCount 2) queue two loaders for the second vendor and return true.
     */
    public synchronized boolean addVendorTasks(final Context context, final int index, PlacementConfig.WaterfallItem configPro) {
        boolean bidding = false;
        TaskDispatcher dispatcher = dispatchers.get(index);
        for (VendorConfig config : configPro.ads) {
            for (int i = 0; i < config.loadCount; i++) {
                // The log is written before the floor check, so it also appears for vendors that
                // are then skipped.
                Logger.logAd("[" + tag + ":addtask] add vendor whose CPM is greater than  " + cpmFloor + ": " + config.describe());
                if (config.cpm <= cpmFloor) {
                    break;
                }
                bidding = true;
                Task task;
                TaskListener listener;
                if (config.bidding) {
                    final BidTask bidTask = new BidTask(context, config, scene, adType);
                    listener = new TaskListener() {
                        @Override
                        public void onSuccess(Task target) {
                            if (stopped) {
                                return;
                            }

                            final AdAdapter adapter = bidTask.getAdapter();
                            final TaskListener outer = new StrategyTaskListener(AdStrategy.this);

                            int listSize = dispatchers.size();
                            int lastIndex = listSize - 1;
                            boolean isLast = index == lastIndex;

                            final SingleLoader loader = new SingleLoader(adapter);
                            loader.listener = outer;
                            // Pass the bid price on to the loaders that are not ADCAFFE ones
                            for (int j = 0; j < listSize; j++) {
                                ArrayList<Task> taskList = (ArrayList<Task>) dispatchers.get(j).getAllTasks();
                                for (int k = 0; k < taskList.size(); k++) {
                                    SingleLoader nextLoader;
                                    Task queued = taskList.get(k);
                                    // The test is on the bidder's name, not the queued task's, so
                                    // a bidder without the ADCAFFE prefix changes no prices.
                                    if (queued instanceof SingleLoader
                                            && loader.placement.adInfo.name.startsWith("ADCAFFE")) {
                                        nextLoader = (SingleLoader) queued;
                                        if (!nextLoader.placement.adInfo.name.startsWith("ADCAFFE")) {
                                            nextLoader.placement.realtimeBiddingPrice = adapter.ecpm;
                                        }
                                    }
                                }
                            }

                            // A bid from the last group gets a new one-task group appended after
                            // it. DispatcherCallback re-reads dispatchers.size() when a group
                            // finishes, so the appended group still runs. If its index is past the
                            // end of configs, getRoundDelay returns -1 and the group has no
                            // timeout.
                            if (isLast) {
                                Dispatcher lastDispatcher = new Dispatcher(1);
                                lastDispatcher.add(loader, false);
                                dispatchers.add(lastDispatcher);
                            } else {
                                // Insert the bid loader into the first later group holding a loader it outbids
                                for (int j = index + 1; j < listSize; j++) {
                                    Dispatcher next = dispatchers.get(j);
                                    final ArrayList<Task> taskList = (ArrayList<Task>) next.getAllTasks();

                                    int insertPos = 0;
                                    boolean canInsert = false;
                                    for (int k = 0; k < taskList.size(); k++) {
                                        Task queued = taskList.get(k);
                                        try {
                                            // A queued loader qualifies when its ecpm is positive
                                            // and at most the bid ecpm times bidPriceMultiplier.
                                            // Example: a bid of 2.0 with multiplier 1.2 gives 2.4,
                                            // so in a group with ecpms 3.0, 2.2, 1.0 the new
                                            // loader goes in at position 1, ahead of 2.2.
                                            if (((SingleLoader) queued).getEcpm() > 0 && ((SingleLoader) queued).getEcpm() <= adapter.ecpm * placement.bidPriceMultiplier) {
                                                canInsert = true;
                                                break;
                                            }
                                        } catch (ClassCastException e) {
                                            if (Logger.isDebuggable()) {
                                                throw new AssertionError("check ad config: ID #" + k + " of group #" + j + " is NOT expected to be a bidder ID");
                                            }
                                        }
                                        insertPos++;
                                    }

                                    // When no group qualifies, the last group takes the loader at
                                    // the end, since insertPos has then reached the list size.
                                    if (j == lastIndex) {
                                        canInsert = true;
                                    }

                                    // The group's wait list is rebuilt from taskList so that it
                                    // holds the loader in its new position. Only the first
                                    // qualifying group receives the loader.
                                    if (canInsert) {
                                        next.waitList.clear();
                                        taskList.add(insertPos, loader);

                                        if (loader.placement.adInfo.name.startsWith("ADCAFFE")) {
                                            bidders.add(loader);
                                        }

                                        for (Task queued : taskList) {
                                            next.add(queued, false);
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Task source, ErrorInfo error) {
                            AdAdapter adapter = bidTask.getAdapter();
                            // The adapter is null when it could not be created, and then no prices
                            // are changed.
                            SingleLoader failedLoader = adapter != null ? new SingleLoader(adapter) : null;

                            for (int j = 0; j < dispatchers.size(); j++) {
                                ArrayList<Task> taskList = (ArrayList<Task>) dispatchers.get(j).getAllTasks();
                                for (int k = 0; k < taskList.size(); k++) {
                                    SingleLoader queuedLoader;
                                    Task queued = taskList.get(k);
                                    if (queued instanceof SingleLoader
                                            && failedLoader != null && failedLoader.placement.adInfo.name.startsWith("ADCAFFE")) {
                                        queuedLoader = (SingleLoader) queued;
                                        if (!queuedLoader.placement.adInfo.name.startsWith("ADCAFFE")) {
                                            queuedLoader.placement.realtimeBiddingPrice = -1.0f;
                                        }
                                    }
                                }
                            }

                            if (stopped) {
                                return;
                            }
                            lastError = error;
                            if (bidTask.getAdapter() != null && bidTask.getAdapter().buildReport() != null) {
                                trackers.add(bidTask.getAdapter().buildReport());
                            }
                        }

                        @Override
                        public void onCancel(Task source) {
                            if (bidTask.getAdapter() != null && bidTask.getAdapter().buildReport() != null) {
                                trackers.add(bidTask.getAdapter().buildReport());
                            }
                        }
                    };
                    task = bidTask;
                } else {
                    task = new SingleLoader(context, config, scene, adType);
                    listener = new StrategyTaskListener(this);
                }
                task.listener = listener;
                dispatcher.add(task, false);
            }
        }
        return bidding;
    }


    /**
     * Starts a load from idle: posts strategy_start, cancels any pending delayed round, resets the
     * per-load state and clears stopped. A negative floor starts the first round at once.
     * Otherwise it waits getInitialDelay, which is 0 here, so the round also starts synchronously
     * unless a subclass overrides it. While already running, only the floor is replaced, and it
     * affects later addVendorTasks calls. A destroyed strategy ignores the call.
     */
    public void startLoad(float floor) {
        if (this.state == State.DESTROYED) {
            return;
        }
        if (isIdle()) {
            HashMap<String, String> event;
            String key;

            state = State.RUNNING;
            key = "strategy_start";

            event = new HashMap<String, String>();
            event.put("placement_name", placement.placementName);
            event.put("strategy_type", strategyType);
            AdHelper.postEmptyLoop(key, event, 1);


            if (delayTimer != null) {
                delayTimer.cancel();
                delayTimer = null;
            }
            startTime = System.currentTimeMillis();
            hasLoaded = false;
            cpmFloor = floor;
            lastError = null;
            bidders = new ArrayList<SingleLoader>();
            trackers = new ArrayList<AdReport>();
            round = 0;
            stopped = false;
            if (cpmFloor < 0) {
                startRound();
            } else {
                scheduleRound(getInitialDelay());
            }
        } else {
            cpmFloor = floor;
        }
    }

    /**
     * Begins the next round. startTasks fills dispatchers and reports whether anything was queued.
     * With nothing queued, the strategy goes idle and createErrorInfo(3) is posted through a
     * Handler on the calling thread's Looper, so onAdLoadFinished runs after this method returns.
     * Otherwise group 0 is dispatched with its timeout and DispatcherCallback chains the rest.
     */
    public void startRound() {
        // Debuggable builds assert that this never happens after stopLoad; other builds end the
        // load with a stop error.
        if (stopped) {
            if (Logger.isDebuggable()) {
                throw new AssertionError("should not be stopped");
            }
            onAdLoadFinished(new ErrorInfo(0, "StopLoad has been called"));
            return;
        }

        round++;
        Logger.printLog(Log.DEBUG, tag, "Start one round : " + round);
        if (!startTasks()) {
            Logger.printLog(Log.DEBUG, tag, "No load task started");
            state = State.IDLE;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    onAdLoadFinished(CommonUtils.createErrorInfo(3));
                }
            });
        } else {
            dispatchers.get(0).dispatchWithDelay(
                    getRoundDelay(0),
                    new DispatcherCallback(this, 0));
        }
    }

    /**
     * Cancels queued tasks, marks the strategy stopped so late bid and loader results are dropped,
     * and cancels any pending delayed round. It does not call onAdLoadFinished itself.
     */
    public void stopLoad() {
        Logger.printLog(Log.DEBUG, tag, "stopLoad");
        cancelPending();
        stopped = true;
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }

    /**
     * Fills dispatchers for the round that startRound is starting, returning false when no task
     * was queued.
     */
    public abstract boolean startTasks();

    /**
     * Called by DispatcherCallback when the last group of a round finishes while the strategy is
     * still running.
     */
    public abstract void onRoundFinished();

    /**
     * Receives each loader's outcome from StrategyTaskListener: the ads with a null error on
     * success, or a null list with the error on failure.
     */
    public abstract void onAdResult(SingleLoader loader, List<BaseAd> ads, ErrorInfo error, TaskListener listener);

    /**
     * Starts a round after delay milliseconds, or at once when delay is 0 or less. Only one
     * delayed round may be pending: debuggable builds assert this, other builds cancel the old
     * one. The runnable clears delayTimer before startRound, so a round that schedules the next
     * one does not find a stale timer.
     */
    public void scheduleRound(long delay) {
        if (delayTimer != null) {
            if (Logger.isDebuggable()) {
                throw new AssertionError("DelayStartRoundTimer should be null in delayStartPreemptionRound");
            }
            delayTimer.cancel();
        }
        if (delay > 0) {
            delayTimer = new DelayedTask();
            delayTimer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayTimer = null;
                    startRound();
                }
            }, delay);
        } else {
            startRound();
        }

    }

    /**
     * Timeout for the group at index round, taken from its waterfall item. Any index outside
     * configs gives -1, which Dispatcher treats as no timeout. With three items, index 3 returns
     * -1.
     */
    public long getRoundDelay(int round) {
        if (round >= configs.size() || round < 0) {
            return -1;
        }
        return configs.get(round).getLoadTimeoutMillis();
    }

    /**
     * Delay before the first round when the floor is not negative; subclasses can override the
     * default of 0.
     */
    public long getInitialDelay() {
        return 0;
    }

}
