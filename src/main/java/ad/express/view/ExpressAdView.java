/*
 * Shows express ads for one placement key inside a RelativeLayout and switches between them over
 * time. switchAd checks shouldSwitch, then either shows an existing pendingAd right away or starts
 * an ExpressAdRequest on the main thread. doShow builds a view for pendingAd, wraps it in an
 * AdContainer that becomes adContainer, and animates from the old layout to the new one.
 * finishSwitch clears the switching flag and re-arms the refresh timer. execute, the Prioritized
 * hook under which the view sits in the controller's callback list, can swap in a pooled ad with a
 * higher CPM. The methods share pendingAd, adContainer, loadTask and switching, and all run
 * through the main handler or view callbacks.
 */
package ad.express.view;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.vallara.AcbAds;
import net.vallara.AcbAdsProvider;

import photo.collage.cn.R;

import ads.core.PendingLoadTasks;
import app.common.CommonUtils;
import ad.core.BaseAd;
import ad.core.VendorConfig;
import ad.core.ViewAd;
import app.ads.util.AnalyticsLogger;
import ad.tracking.event.EtlParamsUtils;
import app.ads.config.ConfigManager;
import ads.loader.container.LayoutIds;
import ads.loader.container.NativeAdView;
import app.progress.DelayedTask;
import app.ads.util.AdChanceTask;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import app.ads.util.AdHelper;
import ad.tracking.event.ReceiverSetupTask;
import ad.tracking.event.ReceiverRegistry;
import ad.tracking.event.ThreadHelper;
import app.ui.nativead.NativeAdPresenter;
import app.ui.transition.SwitchStyle;
import ad.placement.AdLoader;
import ad.placement.AdPlacementController;
import ad.placement.AdPlacementController.Prioritized;
import ad.placement.AdType;
import ad.placement.PlacementConfig;
import ad.placement.PriorityComparator2;
import gartatia.config.ChangeListener;

/**
 * 控制所有advendors展示广告的view
 * 使用 placementTag 作为EXPRESS标识
 * 对外接口
 */
public class ExpressAdView extends RelativeLayout implements Prioritized, VisibilityChecker.VisibilityListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Key under "expressAds" in the config map. It is also used to look up this view's
     * AdPlacementController from ExpressAdProvider.
     */
    public final String placementKey;
    public float displayedEcpm = 0;
    public float displayedCpm = 0;
    public String autoScene;
    /**
     * The ad chosen to show next. doShow consumes it and sets it to null. When a preemption
     * replaces an unexpired pendingAd, the old one goes back into the controller's pool rather
     * than being released.
     */
    public ViewAd pendingAd;
    /**
     * The ad on screen and its wrapper layout, or null before the first successful doShow.
     * canPreempt and shouldSwitch treat null as "nothing on screen to protect" and allow a switch.
     */
    public AdContainer adContainer;
    public View defaultView;
    /**
     * Non-null while a load is in flight. It stops execute from preempting and stops switchAd from
     * starting a second load. cancelLoad releases it and sets it back to null.
     */
    public ExpressAdRequest loadTask;
    /**
     * Set true by the first successful doShow. After that, setDefaultView only stores the view and
     * no longer adds it.
     */
    public boolean shown;
    public PlacementConfig placement;
    /** 延迟执行的抢占展示任务 */
    public DelayedTask preemptTask = null;
    /**
     * Reported through getPriority. The constructor sets it to 0.
     */
    public int priority;
    public VisibilityChecker visibilityTracker;
    /**
     * Timer for the next automatic switch. scheduleAutoSwitch cancels the previous timer before
     * making a new one, so at most one timer from this view is pending.
     */
    public DelayedTask refreshTimer;
    public ExpressAdListener expressListener;
    public AdChanceListener adChanceListener;
    public Map<String, LayoutIds> customLayouts = new HashMap<>();
    /**
     * Kept in step with setGravity, so each container layout built in doShow centres the ad the
     * same way the view does.
     */
    public int gravity = Gravity.CENTER;
    /**
     * Highest SwitchReason seen so far. In this class it is only raised, in switchAd, and never
     * lowered.
     */
    public SwitchReason switchReason = SwitchReason.None;
    /**
     * Highest SwitchTrigger seen so far, raised only in switchAd. While it is App,
     * cancelLoad(false) keeps the current load running.
     */
    public SwitchTrigger switchTrigger = SwitchTrigger.None;
    /**
     * Guard that lets only one doShow run at a time. finishSwitch sets it back to false.
     */
    public boolean switching = false;
    /**
     * Bit flags. 0 turns off auto refresh, visibility tracking and preloading. Bit 1 enables the
     * refresh timer. Any non-zero value enables visibility tracking and pool preloading.
     */
    public int autoSwitchMode = 0;
    public ErrorInfo displayState;
    /**
     * Called when the config changes. It rebuilds placement on the main handler, so fields of the
     * new PlacementConfig are read on the same thread as the switch logic.
     */
    public ChangeListener refreshListener = new ChangeListener() {
        @Override
        public void onChanged() {
            ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    createPlacement(placementKey);
                }
            });
        }
    };

    /**
     * The placement must be built before anything reads it. After construction the view is
     * registered both for config changes and in the controller's callback list.
     */
    public ExpressAdView(@NonNull final Context context, final String placement, String autoScene) {
        super(context);
        // Fills the parent, so the ad containers added later, which also match parent, take the
        // whole area.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
        setGravity(Gravity.CENTER);

        this.autoScene = autoScene;
        this.placementKey = placement;
        createPlacement(placementKey);

        autoSwitchMode = 0;
        visibilityTracker = new VisibilityChecker(this, this);
        priority = 0;

        // Paired with the removal in onDetachedFromWindow and the re-add in onAttachedToWindow.
        ConfigManager.addListener(refreshListener);

        AdPlacementController controller = ExpressAdProvider.getInstance().getPlacement(getContext(), placementKey);
        if (controller != null) {
            // Locks the same list object as the attach and detach paths, so adding and sorting
            // cannot interleave with a removal.
            synchronized (controller.callbacks) {
                controller.callbacks.add(this);
                // The list is re-sorted after every insert, so it always stays in the order set by
                // PriorityComparator2.
                Collections.sort(controller.callbacks, new PriorityComparator2(controller));
            }
        }

        Logger.printLog(Log.DEBUG, "AcbExpressAdView", "new AcbExpressAdView");
    }

    /**
     * Converts the configured interval in seconds to milliseconds, for example 30 s to 30000 ms.
     * Returns 0 when there is no placement.
     */
    private int getRefreshIntervalInMs() {
        return placement == null ? 0 : placement.autoRefresh.intervalSeconds * 1000;
    }

    /**
     * 延迟执行高价广告的抢占展示
     */
    @Override
    public void execute() {
        // Preemption is skipped while a load runs or while a preemption is already scheduled.
        // Otherwise one delayed attempt is posted, timed so the shown ad keeps its minimum show
        // time.
        if (loadTask != null) {
            Logger.printLog(Log.DEBUG, "AcbExpressAdView", "is loading ad\uff0cso not showPreemption");
            return;
        }

        if (preemptTask != null) {
            Logger.printLog(Log.DEBUG, "AcbExpressAdView", "already delay showPreemption");
            return;
        }

        // The delay stays 0 when nothing is shown or the shown ad has been up long enough.
        // Example: a 10 s minimum with the ad shown 4 s ago gives 10000 − 4000 = 6000 ms. If the
        // ad is not yet stamped (shownAtMillis −1), the full 10000 ms is used.
        int showingAdLongEnough = 0;
        AdContainer tmp = adContainer;
        if (tmp != null && !AdContainer.isShownLongEnough(tmp)) {
            long showingTimestamp = adContainer.shownAtMillis;
            int noInterruptTime = adContainer.ad.getVendor().getMinShowTime() * 1000;
            if (showingTimestamp != -1) {
                // 如果当前显示的广告的最小展示时间还没有到, 设置到达的时间为延迟时间, 起到保护当前展示广告的最小展示时间的作用
                noInterruptTime -= System.currentTimeMillis() - adContainer.shownAtMillis;
            }

            showingAdLongEnough = noInterruptTime;
        }

        Logger.printLog(Log.DEBUG, "AcbExpressAdView", "delay " + showingAdLongEnough + "ms to preemptShow");

        // Assigned before posting, so any execute call during the wait returns early at the
        // preemptTask check.
        preemptTask = new DelayedTask();
        preemptTask.postDelayed(new Runnable() {
            @Override
            public void run() {
                SwitchReason reason = SwitchReason.AutoSwitch;
                Logger.printLog(Log.DEBUG, "AcbExpressAdView", "try showPreemption");
                // Cleared first, so a later execute can schedule again even when this run returns
                // early below.
                preemptTask = null;

                // 正在加载广告时不抢占展示
                if (loadTask != null) {
                    return;
                }

                // When the view is visible and nothing is shown, all checks are skipped and any
                // pooled ad may be shown. Otherwise the placement must enable preemption,
                // shouldSwitch must agree, and the pool's head ad must beat the current CPM.
                if (adContainer != null || !visibilityTracker.isVisible()) {
                    // 已有广告展示或不可见时, 需满足抢占条件
                    boolean enablePreempt = placement != null && placement.showPreemption != null && placement.showPreemption.enabled;
                    if (!enablePreempt) {
                        return;
                    }

                    if (!shouldSwitch(reason)) {
                        return;
                    }

                    // Only peeks at the head of the pool; nothing is taken out until the fetch
                    // below.
                    float mostCpmInfo = getMostCpMinfo(ExpressAdView.this, getContext(), placementKey);
                    if (!canPreempt(mostCpmInfo)) {
                        return;
                    }
                }

                AdPlacementController controller = ExpressAdProvider.getInstance().getPlacement(getContext(), placementKey);
                // Takes one ad out of the pool. On an empty result the attempt ends without side
                // effects.
                List<BaseAd> ads = controller == null ? null : controller.fetchAdsFromPool(1, null, placementKey);

                if (ads == null || ads.isEmpty()) {
                    return;
                }

                BaseAd ad = ads.get(0);
                // Wraps the pooled ad with the controller's config so it can be shown as a ViewAd.
                ViewAd viewAd = ExpressAdRequest.toExpressAd(ad, controller.config);

                Logger.printLog(Log.DEBUG, "AcbExpressAdView", "Fetch Ad from controller and try showPreemption");

                Logger.printLog(Log.DEBUG, "AcbExpressAdView", "On New Ads Loaded = " + viewAd.getCpmInfo());

                // Re-checks using the fetched ad's own CPM rather than the earlier peek. A
                // rejected ad is put back into the pool instead of being released.
                boolean canPreempt = adContainer == null || canPreempt(viewAd.getCpmInfo());
                if (!canPreempt) {
                    Logger.printLog(Log.DEBUG, "AcbExpressAdView", "Put ad back into pool");
                    controller.onAdsLoaded(ads);
                } else {
                    Logger.printLog(Log.DEBUG, "AcbExpressAdView", "Do showPreemption");
                    // An expired old pending ad is released. An unexpired one returns to the pool
                    // so it can still win a later CPM comparison.
                    if (pendingAd != null) {
                        if (pendingAd.isExpired()) {
                            pendingAd.release();
                        } else {
                            // 先将等待展示广告的就广告退回广告池, 重新在广告池选择, 重新选择的时候会将这个退回的广告池的广告通过CPM比较选出来
                            controller.onAdsLoaded(Collections.singletonList(pendingAd));
                        }
                    }
                    pendingAd = viewAd;
                    logShowingAd();
                    // doShow runs shouldSwitch again with AutoSwitch before anything is replaced.
                    doShow(ExpressAdView.this, reason);
                }
            }
        }, showingAdLongEnough);
    }

    /**
     * Reads the CPM of the first ad in the pool while holding the controller's lock. Returns 0
     * when the controller is missing or the pool is empty. While an ad with a non-negative CPM is
     * shown, canPreempt(0) returns false.
     */
    private float getMostCpMinfo(ExpressAdView expressAdView, Context context, String placementKey) {
        AdPlacementController controller = ExpressAdProvider.getInstance().getPlacement(context, placementKey);
        float cpmInfo = 0;
        if (controller != null) {
            synchronized (controller) {
                if (!controller.adPool.isEmpty()) {
                    cpmInfo = controller.adPool.getFirst().getCpmInfo();
                }
            }
        }
        return cpmInfo;
    }

    /**
     * A new ad wins only if its CPM is strictly higher than the shown ad's and at least the shown
     * CPM times the vendor's showPreemptionRatio. Example: shown 2.0 with ratio 1.5 needs ≥ 3.0,
     * so 2.5 is rejected. With no ad shown the result is always true.
     */
    public final boolean canPreempt(float adCpm) {
        if (adContainer == null) {
            return true;
        }

        Logger.printLog(Log.INFO, "AcbExpressAdView", "Can Preempt Show Ad = " + adContainer.ad.getCpmInfo());
        if (adContainer.ad.getCpmInfo() < adCpm) {
            VendorConfig vendor = adContainer.ad.getVendorConfig();
            if (adContainer.ad.getCpmInfo() * vendor.showPreemptionRatio <= adCpm) {
                return true;
            }
        }

        Logger.printLog(Log.DEBUG, "AcbExpressAdView", "Can not preempt show because CPM is not high enough");
        return false;
    }

    /**
     * Builds a new PlacementConfig from the map at path expressAds → placementKey and replaces
     * placement as a whole. Readers therefore see either the old config or the new one, never a
     * mix.
     */
    public final void createPlacement(String placementKey) {
        String[] configPath = new String[2];
        AdType adType = AdType.EXPRESS;
        configPath[0] = "expressAds";
        configPath[1] = placementKey;
        placement = PlacementConfig.create("EXPRESS", placementKey, ConfigManager.getConfigMap(configPath));
    }

    /**
     * Passing false while the trigger is App keeps the load, so an app-requested switch can still
     * finish. Otherwise the loader is released, its queued tasks are dropped, and loadTask becomes
     * null.
     */
    public final void cancelLoad(boolean animated) {
        if (!animated && switchTrigger == SwitchTrigger.App) {
            // 如果是APP主动切换, 应该尽量完成广告的展示, 而不是取消本次展示来加快动作完成
            return;
        }

        AdLoader task = loadTask;
        if (task != null) {
            // Only a load that had not finished is reported as cancelled.
            if (!task.finished) {
                HashMap<String, String> auxInfo = new HashMap<>();
                auxInfo.put("placement_name", task.placementName);
                AdHelper.postEmptyLoop("ad_load_cancel", auxInfo, 1);
            }

            task.release();

            PendingLoadTasks pendingLoadTasks = AcbAds.getInstance().pendingLoadTasks;
            // Matching tasks are gathered first and removed after the loop. Removing inside the
            // for-each loop would throw ConcurrentModificationException.
            synchronized (pendingLoadTasks.tasks) {
                Logger.printLog(Log.INFO, "PendingLoadTasks", "PendingPreloadTask removePendingTask in");
                ArrayList<PendingLoadTasks.PendingTask> removed = new ArrayList<>();
                for (PendingLoadTasks.PendingTask pendingTask : pendingLoadTasks.tasks) {
                    if (pendingTask instanceof PendingLoadTasks.PendingLoadTask
                            && ((PendingLoadTasks.PendingLoadTask) pendingTask).loader == task) {
                        Logger.printLog(Log.INFO, "PendingLoadTasks", "PendingPreloadTask removePendingTask " + pendingTask.toString());
                        removed.add(pendingTask);
                    }
                }
                pendingLoadTasks.tasks.removeAll(removed);
                Logger.printLog(Log.INFO, "PendingLoadTasks", "PendingPreloadTask removePendingTask out");
            }
            loadTask = null;

            // In auto modes, one ad is preloaded so the pool can refill after the dropped load.
            if (autoSwitchMode != 0) {
                ExpressAdProvider.getInstance().preloadAds(1, placementKey);
            }
        }
    }

    /**
     * Starts a switch when shouldSwitch allows it. An unexpired pendingAd is used directly;
     * otherwise a load is started unless one is already running.
     */
    public final void switchAd(final SwitchTrigger trigger, final SwitchReason reason) {
        // When refused, the view still preloads and re-arms the timer, so auto refresh keeps
        // ticking.
        if (!shouldSwitch(reason)) {
            if (autoSwitchMode != 0) {
                ExpressAdProvider.getInstance().preloadAds(1, placementKey);
            }
            scheduleAutoSwitch();
            return;
        }

        AnalyticsLogger.logEvent("AcbAds_Info_ExpressAdViewRefresh",
                "refresh",
                placementKey + "$&" + reason.toString());

        if (adChanceListener != null) {
            adChanceListener.onRefreshRequest();
        }

        Logger.printLog(Log.DEBUG, "AcbExpressAdView", "start switchAd");
        // Each field keeps the higher of its current and new values, for example VisibilityChange
        // stays even when a later AutoSwitch arrives.
        if (reason.hasHigherPriority(switchReason)) {
            switchReason = reason;
        }
        if (trigger.priority > switchTrigger.priority) {
            switchTrigger = trigger;
        }

        // The same task object is either posted right away or handed to the load's callback.
        ExpressResetTask newFetchTask = new ExpressResetTask(this);
        if (pendingAd != null && !pendingAd.isExpired()) {
            // A new Handler is bound to the calling thread's looper, so the task runs after this
            // call returns rather than inside it.
            new Handler().post(newFetchTask);
        } else {
            if (pendingAd != null && pendingAd.isExpired()) {
                pendingAd.release();
                pendingAd = null;
            }

            // At most one load runs at a time. A second switchAd during a load only updates the
            // reason and trigger.
            if (loadTask == null) {
                ExpressAdProvider.getInstance();
                loadTask = new ExpressAdRequest(placementKey);
                Logger.printLog(Log.DEBUG, "AcbExpressAdView", "start load ad");
                LoadCallback loadCallback = new LoadCallback(this, newFetchTask);
                ThreadHelper.Holder.instance.runOnMain(new ExpressAdLoader(loadTask, loadCallback, 1));
            }
        }
    }

    /**
     * Ends a switch that doShow started. It must be called on every exit path, or later doShow
     * calls return early forever.
     */
    public final void finishSwitch() {
        switching = false;
        if (autoSwitchMode != 0) {
            ExpressAdProvider.getInstance().preloadAds(1, placementKey);
        }
        scheduleAutoSwitch();
    }

    /**
     * Builds and logs its messages only in debuggable builds.
     */
    public final void logShowingAd() {
        if (!Logger.isDebuggable()) return;

        String tag = "AcbExpressAdView";

        StringBuilder msg = new StringBuilder();
        if (adContainer != null) {
            msg.append(String.format("Showing ad : (vendor = %s, CPM = %f)", adContainer.ad.getVendor().name,
                    Float.valueOf(adContainer.ad.getCpmInfo())));
        } else {
            msg.append("Showing ad : ");
        }
        Logger.printLog(Log.DEBUG, tag, msg.toString());

        msg = new StringBuilder();

        if (pendingAd != null) {
            msg.append(String.format("toShow ad : (vendor = %s, CPM = %f)", pendingAd.getVendor().name,
                    Float.valueOf(pendingAd.getCpmInfo())));
        } else {
            msg.append("toShow ad : ");
        }
        Logger.printLog(Log.DEBUG, tag, msg.toString());
    }

    /**
     * Without auto mode, only InitiativeSwitch passes. In auto mode, an invisible view refuses
     * every reason except InitiativeSwitch. Example: mode 1, view hidden, reason VisibilityChange
     * gives false. Once past that gate, an empty view always switches.
     */
    public final boolean shouldSwitch(SwitchReason reason) {
        if (autoSwitchMode != 0) {
            // 自动刷新
            if (!visibilityTracker.isVisible() && reason != SwitchReason.InitiativeSwitch) {
                // 如果不可见，自动刷新时，不做切换
                Logger.printLog(Log.DEBUG, "AcbExpressAdView", "Not visible, should NOT.");
                return false;
            }
        } else {
            // 非自动刷新模式
            if (reason != SwitchReason.InitiativeSwitch) {
                // 用户不主动请求，不进行刷新
                Logger.printLog(Log.DEBUG, "AcbExpressAdView", "Not InitiativeRefreshAd, should NOT.");
                return false;
            }
        }

        if (adContainer == null) {
            Logger.printLog(Log.DEBUG, "AcbExpressAdView", "No Ads showing, should SWITCH.");
            return true;
        }

        // && binds tighter than ||. Either a reason above AutoSwitch on a placement without strict
        // minimum time, or a shown ad past its minimum, allows the switch. AutoSwitch itself never
        // bypasses the minimum.
        if (placement != null && !placement.strictMinShowTime && reason.hasHigherPriority(SwitchReason.AutoSwitch)
                || AdContainer.isShownLongEnough(adContainer)) {
            // The reload priority is higher than auto switch without strict minimum showing time;
            // Or minimum showing time meets requirement;
            Logger.printLog(Log.DEBUG, "AcbExpressAdView", "ShownLongEnough, should SWITCH.");
            return true;
        }

        Logger.printLog(Log.DEBUG, "AcbExpressAdView", "Not ShownLongEnough, should NOT.");
        return false;
    }

    /**
     * Does nothing unless the placement enables auto refresh and bit 1 of autoSwitchMode is set.
     */
    public final void scheduleAutoSwitch() {
        if (placement != null && placement.autoRefresh.enabled) {
            if ((autoSwitchMode & 1) == 0) {
                return;
            }

            cancelAutoSwitch();

            refreshTimer = new DelayedTask();
            refreshTimer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the timer fires, because the mode may have changed during
                    // the wait.
                    if ((autoSwitchMode & 1) == 0) {
                        return;
                    }
                    switchAd(SwitchTrigger.Auto, SwitchReason.AutoSwitch);
                }
            }, getRefreshIntervalInMs());
        }
    }

    /**
     * Cancels the pending timer but leaves refreshTimer set. A later cancel on the same task is
     * harmless to this method.
     */
    public final void cancelAutoSwitch() {
        DelayedTask task = refreshTimer;
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Checks visibility again, then restores what detach removed. The contains check stops a
     * duplicate entry, because the constructor already added the view before its first attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        VisibilityChecker checker = visibilityTracker;
        VisibilityChecker.checkVisible(checker);
        // Registers again what onDetachedFromWindow dropped, for a view that is attached again.
        ConfigManager.addListener(refreshListener);
        AdPlacementController controller = ExpressAdProvider.getInstance().getPlacement(getContext(), placementKey);
        if (controller != null) {
            synchronized (controller.callbacks) {
                if (!controller.callbacks.contains(this)) {
                    controller.callbacks.add(this);
                    Collections.sort(controller.callbacks, new PriorityComparator2(controller));
                }
            }
        }
        // Screen and unlock broadcasts plus activity lifecycle callbacks only matter when auto
        // mode can act on visibility. Unregistering before registering keeps one set of lifecycle
        // callbacks.
        if (autoSwitchMode != 0) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.USER_PRESENT");
            filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            ReceiverRegistry.register(checker, filter);
            ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(checker.lifecycleCallbacks);
            ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(checker.lifecycleCallbacks);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // A detached view leaves the app-wide registries, so the view of a closed screen and its
        // activity are not kept alive.
        super.onDetachedFromWindow();
        // Locks the listener collection while removing from it.
        synchronized (ConfigManager.listeners) {
            ConfigManager.listeners.remove(refreshListener);
        }
        AdPlacementController controller = ExpressAdProvider.getInstance().getPlacement(getContext(), placementKey);
        if (controller != null) {
            synchronized (controller.callbacks) {
                controller.callbacks.remove(this);
            }
        }
        // Drops the broadcast receiver and lifecycle callbacks, matching what attach or
        // setAutoSwitchAd registered.
        ReceiverRegistry.unregister(visibilityTracker);
        ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(visibilityTracker.lifecycleCallbacks);
    }

    /**
     * Returns displayedCpm, which starts at 0.
     */
    public float getAdDisplayedCpmInfo() {
        return displayedCpm;
    }

    public float getAdDisplayedEcpm() {
        return displayedEcpm;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        // Stores the value so doShow can apply it to each container layout.
        this.gravity = gravity;
    }

    /**
     * 设置用户自定义布局
     */
    public void setCustomLayout(@NonNull LayoutIds layoutIds) {
        // Stored under "default". doShow first looks for a key equal to the lowercased vendor
        // name, then falls back to this entry.
        customLayouts.put("default", layoutIds);
    }

    /**
     * 设置view 是否自动刷新
     *
     * @param autoSwitchMode 是否刷新
     */
    public void setAutoSwitchAd(int autoSwitchMode) {
        // Acts only on a real change. It cancels any load that is not app-triggered, starts or
        // stops the timer by bit 1, then turns visibility tracking on or off.
        if (this.autoSwitchMode != autoSwitchMode) {
            this.autoSwitchMode = autoSwitchMode;
            cancelLoad(false);
            if ((autoSwitchMode & 1) == 0) {
                cancelAutoSwitch();
            } else {
                scheduleAutoSwitch();
            }
            // Mode 0 deactivates the checker, resets lastVisible to −1 and cancels its timer. It
            // also detaches the pre-draw listener and lifecycle callbacks, and posts
            // ReceiverSetupTask on the work handler.
            if (autoSwitchMode == 0) {
                VisibilityChecker checker = visibilityTracker;
                checker.active = false;
                checker.lastVisible = -1;
                DelayedTask checkTask = checker.timer;
                if (checkTask != null) {
                    checkTask.cancel();
                    checker.timer = null;
                }
                String registryTag = ReceiverRegistry.TAG;
                ThreadHelper.Holder.instance.workHandler.post(new ReceiverSetupTask(checker));
                checker.adView.getViewTreeObserver().removeOnPreDrawListener(checker.preDrawListener);
                ((Application) checker.adView.getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(checker.lifecycleCallbacks);
            } else {
                // Any non-zero mode re-adds the pre-draw listener and registrations. Each is
                // removed first, so they are never added twice.
                VisibilityChecker checker = visibilityTracker;
                checker.active = true;
                checker.adView.getViewTreeObserver().removeOnPreDrawListener(checker.preDrawListener);
                checker.adView.getViewTreeObserver().addOnPreDrawListener(checker.preDrawListener);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.USER_PRESENT");
                filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                filter.addAction("android.intent.action.SCREEN_ON");
                filter.addAction("android.intent.action.SCREEN_OFF");
                ReceiverRegistry.register(checker, filter);
                ((Application) checker.adView.getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(checker.lifecycleCallbacks);
                ((Application) checker.adView.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(checker.lifecycleCallbacks);
            }
        }
    }

    /**
     * The view is stored either way, and doShow uses it as the "from" view of the first
     * transition. It is added only if no ad has been shown yet.
     */
    public void setDefaultView(View childView) {
        defaultView = childView;
        if (!shown) {
            childView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(childView);
        }
    }

    public void setExpressAdViewListener(ExpressAdListener listener) {
        expressListener = listener;
    }

    public void setAdChanceListener(AdChanceListener adChanceListener) {
        this.adChanceListener = adChanceListener;
    }

    public final void cancelRefresh() {
        cancelAutoSwitch();
    }

    /**
     * Compared by priority in switchAd: None 0, Auto 1, App 2.
     */
    public enum SwitchTrigger {
        None(0),
        /**
         * 程序自动
         */
        Auto(1),
        /**
         * 用户主动操作
         */
        App(2);

        public int priority;

        SwitchTrigger(int p) {
            priority = p;
        }
    }

    /**
     * Ordered by priority. InitiativeSwitch passes every visibility and mode gate in shouldSwitch.
     */
    public enum SwitchReason {
        None(0),
        /**
         * 循环计时器触发
         */
        AutoSwitch(1),
        /**
         * 页面切换引起的可见性变化
         */
        VisibilityChange(2),
        /**
         * 主动请求
         */
        InitiativeSwitch(3);

        public int priority;

        SwitchReason(int p) {
            priority = p;
        }

        /**
         * Strictly greater, so a reason never counts as higher than itself.
         */
        public boolean hasHigherPriority(SwitchReason other) {
            return priority > other.priority;
        }
    }

    /**
     * Shows pendingAd. It builds a native layout or the ad's own view, wraps it, makes it
     * adContainer and animates from the previous layout. Every path that does not start an
     * animation calls finishSwitch.
     */
    public static void doShow(final ExpressAdView view, SwitchReason reason) {
        if (view.switching) {
            return;
        }

        view.switching = true;

        // shouldSwitch is checked again here, because the view's state may have changed since the
        // switch was requested.
        if (view.pendingAd == null || !view.shouldSwitch(reason)) {
            view.finishSwitch();
            return;
        }

        // 压缩图片尺寸与色彩格式
        if (view.placement != null
                && view.placement.needCompressImage
                && view.pendingAd instanceof NativeAdPresenter) {
            NativeAdPresenter nativeAdPresenter = (NativeAdPresenter) view.pendingAd;

            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory.
            nativeAdPresenter.bitmapConfig = Bitmap.Config.RGB_565;

            DisplayMetrics dm = view.getResources().getDisplayMetrics();
            final int screenWidth = dm.widthPixels;
            // Example: density 2.0 gives a 160 px icon. A 1080 px screen gives a primary image of
            // 1080 × 568, since 1080 / 1.9 = 568.4 is truncated.
            int smallArt = (int) (dm.density * 80);
            nativeAdPresenter.iconWidthPx = smallArt;
            nativeAdPresenter.iconHeightPx = smallArt;
            nativeAdPresenter.primaryWidthPx = screenWidth;
            nativeAdPresenter.primaryHeightPx = (int) (screenWidth / 1.9);
        }

        View contentView;
        if (view.pendingAd instanceof NativeAdPresenter) {
            // Looks for a layout registered under the lowercased vendor name, then under
            // "default".
            LayoutIds layoutIds = view.customLayouts.get(view.pendingAd.getVendor().name.toLowerCase(Locale.ENGLISH));
            if (layoutIds == null) {
                layoutIds = view.customLayouts.get("default");
            }
            NativeAdPresenter presenter = (NativeAdPresenter) view.pendingAd;
            Context context = view.getContext();
            String chance = view.autoScene;
            // A presenter that already has a container reuses it instead of inflating again.
            if (presenter.container == null) {
                if (presenter.nativeAd != null) {
                    NativeAdView adView = new NativeAdView(context);
                    NativeAdPresenter.AdViews holder;
                    View itemView;
                    if (layoutIds == null) {
                        holder = new NativeAdPresenter.AdViews();
                        // Picks the tall layout only when the vendor config's primary image size
                        // reads exactly "388x690". Any other value uses the standard layout.
                        if (CommonUtils.getStringOrDefault(presenter.nativeAd.getVendorConfig().config, "690x388", "primaryImageSize")
                                .equals("388x690")) {
                            itemView = LayoutInflater.from(context)
                                    .inflate(R.layout.acb_expressad_native_layout_high_b, adView, false);
                            if (itemView != null) {
                                holder.actionView = itemView.findViewById(R.id.ad_call_to_action);
                                holder.primaryView = itemView.findViewById(R.id.ad_cover_img);
                                holder.choiceView = itemView.findViewById(R.id.ad_conner);
                                presenter.bindViews(adView, itemView, holder, presenter.nativeAd, chance);
                                presenter.container = adView;
                                contentView = presenter.container;
                            } else {
                                Logger.printLog(Log.DEBUG, NativeAdPresenter.class.getName(), "create contentView fail");
                                contentView = null;
                            }
                        } else {
                            Logger.printLog(Log.DEBUG, NativeAdPresenter.class.getName(),
                                    "AcbContentLayout null, try default view");
                            // The standard layout binds all six views: icon, title, subtitle,
                            // action, cover image and corner.
                            itemView = LayoutInflater.from(context)
                                    .inflate(R.layout.acb_expressad_native_layout, adView, false);
                            if (itemView != null) {
                                holder.iconView = itemView.findViewById(R.id.ad_icon);
                                holder.titleView = itemView.findViewById(R.id.ad_title);
                                holder.bodyView = itemView.findViewById(R.id.ad_subtitle);
                                holder.actionView = itemView.findViewById(R.id.ad_call_to_action);
                                holder.primaryView = itemView.findViewById(R.id.ad_cover_img);
                                holder.choiceView = itemView.findViewById(R.id.ad_conner);
                                presenter.bindViews(adView, itemView, holder, presenter.nativeAd, chance);
                                presenter.container = adView;
                                contentView = presenter.container;
                            } else {
                                Logger.printLog(Log.DEBUG, NativeAdPresenter.class.getName(), "create contentView fail");
                                contentView = null;
                            }
                        }
                    } else {
                        // Custom layouts bind every view id given in LayoutIds.
                        itemView = LayoutInflater.from(context).inflate(layoutIds.layoutRes, adView, false);
                        if (itemView != null) {
                            holder = new NativeAdPresenter.AdViews();
                            holder.actionView = itemView.findViewById(layoutIds.actionId);
                            holder.bodyView = itemView.findViewById(layoutIds.bodyId);
                            holder.iconView = itemView.findViewById(layoutIds.iconId);
                            holder.primaryView = itemView.findViewById(layoutIds.imageId);
                            holder.titleView = itemView.findViewById(layoutIds.titleId);
                            holder.choiceView = itemView.findViewById(layoutIds.cornerId);
                            presenter.bindViews(adView, itemView, holder, presenter.nativeAd, chance);
                            presenter.container = adView;
                            contentView = presenter.container;
                        } else {
                            Logger.printLog(Log.DEBUG, NativeAdPresenter.class.getName(), "create contentView fail");
                            contentView = null;
                        }
                    }
                } else {
                    Logger.printLog(Log.DEBUG, NativeAdPresenter.class.getName(), "nativeAd is null");
                    contentView = null;
                }
            } else {
                contentView = presenter.container;
            }
        } else {
            // For non-native ads, records the chance time and scene and posts an AdChanceTask on
            // the work handler. It then counts a show and asks the ad to create its own view.
            ViewAd ad = view.pendingAd;
            Context context = view.getContext();
            String chance = view.autoScene;
            ad.chanceTime = System.currentTimeMillis();
            ad.extraInfo = chance;
            ThreadHelper.Holder.instance.workHandler.post(new AdChanceTask(chance, ad.getVendorConfig().placement));
            ad.chanceTime = System.currentTimeMillis();
            AcbAdsProvider.countShow();
            contentView = ad.createView(context);
        }

        // The content goes inside a fresh full-size container that carries the view's gravity, so
        // the transition moves whole containers.
        if (contentView != null) {
            ExpressAdProvider.getInstance();
            RelativeLayout containerLayout = new RelativeLayout(view.getContext());
            containerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            containerLayout.setGravity(view.gravity);
            containerLayout.addView(contentView);
            view.addView(containerLayout);

            // The previous container is kept for the transition and for ExpressShowTask.
            AdContainer currentContainer = view.adContainer;
            view.adContainer = view.new AdContainer(view.pendingAd, containerLayout);
            List<BaseAd> ads = new ArrayList<>();
            ads.add(view.pendingAd);

            Logger.isDebuggable();

            // Routes this ad's events to this view before pendingAd is cleared.
            view.adContainer.ad.listener = new ExpressEventListener(view);
            view.pendingAd = null;

            view.logShowingAd();

            if (Logger.isDebuggable()) {
                Toast.makeText(view.getContext(), "ExpressAd Switching:[" + view.placementKey + "]", Toast.LENGTH_SHORT).show();
            }
            String vendorName = view.adContainer.ad.getVendor().name.toLowerCase(Locale.ENGLISH);
            if (!TextUtils.isEmpty(vendorName) && (vendorName.endsWith("express")
                    || vendorName.endsWith("banner"))) {
                AdContainer tmpAd = view.adContainer;
                Map<String, String> params = new HashMap<>();
                params.put(tmpAd.ad.getVendorConfig().placement, "");
            }

            // A new container starts at −1, so this stamps the moment it goes on screen. execute
            // and isShownLongEnough measure the minimum show time from it.
            if (view.adContainer.shownAtMillis == -1) {
                view.adContainer.shownAtMillis = System.currentTimeMillis();
            }

            view.shown = true;

            // Receives the previous container so it can be handled once the transition ends.
            ExpressShowTask callback = new ExpressShowTask(view, currentContainer);

            String switchAnimStyle = view.placement != null ? view.placement.switchAnimationStyle : null;
            SwitchStyle switchStyle = SwitchStyle.SwitchStyle1;

            // The style name is matched case-insensitively first. If that leaves SwitchStyle1, the
            // value is tried as an index into ALL_STYLES, so "2" gives ALL_STYLES[2]. Non-numbers
            // or out-of-range indexes fall into the catch and keep SwitchStyle1.
            if (switchAnimStyle != null) {
                for (SwitchStyle style : SwitchStyle.values()) {
                    if (switchAnimStyle.equalsIgnoreCase(style.name())) {
                        switchStyle = style;
                        break;
                    }
                }
                if (switchStyle == SwitchStyle.SwitchStyle1) {
                    try {
                        int styleId = Integer.parseInt(switchAnimStyle);
                        switchStyle = SwitchStyle.ALL_STYLES[styleId];
                    } catch (Exception ex) {
                        // 非有效序号时保持默认样式
                    }
                }
            }

            // The animation needs a measured size. Before the first layout, an
            // ExpressLayoutListener starts it later with the same style and callback.
            if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
                // For the first ad, the transition starts from the default view.
                final View from = currentContainer == null ? view.defaultView : currentContainer.layout;
                final View to = view.adContainer.layout;
                switchStyle.animation.animate(view, from, to, callback);
            } else {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ExpressLayoutListener(view, switchStyle, currentContainer, callback));
            }
        } else {
            // View creating fails, destroy the ad
            view.pendingAd.release();
            view.pendingAd = null;
            view.finishSwitch();
        }
    }

    /**
     * Called from switchAd once a switch is allowed, before any pending ad or load is used.
     */
    public interface AdChanceListener {
        void onRefreshRequest();
    }

    /**
     *  广告container
     */
    public class AdContainer {
        // 为true时忽略最小展示时间
        public boolean forced = false;

        /**
         * The ad shown in this container.
         */
        public ViewAd ad;

        /**
         * The wrapper layout added to the view, used as the endpoint of transitions.
         */
        public View layout;

        /**
         * −1 until doShow stamps it. While it is −1, isShownLongEnough is false even when forced
         * is set.
         */
        public long shownAtMillis;

        public AdContainer(ViewAd ad, View layout) {
            this.ad = ad;
            this.layout = layout;
            shownAtMillis = -1;
        }

        /**
         * True only once the ad is shown and either forced or past the vendor's minimum. Example:
         * a 10 s minimum, shown 12 s ago, gives 12000 ≥ 10000, so true.
         */
        public static boolean isShownLongEnough(AdContainer container) {
            long shownAtMillis = container.shownAtMillis;
            // 广告已展示, 且设置了强制展示或已达到最小展示时间
            return shownAtMillis != -1 && (container.forced || (System.currentTimeMillis() - shownAtMillis) >= container.ad.getVendor().getMinShowTime() * 1000);
        }
    }

    /**
     * Callbacks the host sets through setExpressAdViewListener.
     */
    public interface ExpressAdListener {

        void onAdShow(ExpressAdView instance);

        void onAdClicked(ExpressAdView instance);
    }
}
