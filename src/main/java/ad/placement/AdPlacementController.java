/*
 * Keeps one ad placement's pool of loaded ads ordered by value and decides which loading work runs
 * to refill it. Results from the fetcher arrive in onResult, and ads handed to onAdsLoaded arrive
 * there; both are merged into adPool on the load handler's thread, and waiting AdLoaders are then
 * served from the pool. Callers take ads out through fetchAds or fetchAdsFromPool. Each removal
 * posts refresh, and refresh calls updateStrategies, which starts or stops the fetcher and then
 * the load, higher-cpm and preemption strategies in that priority order. Screen, connectivity and
 * session broadcasts re-evaluate preloading. adPool is guarded by the controller's own monitor,
 * and preloadCount, higherCpmThreshold and networkReady together drive computeNeedCount,
 * shouldLoad and shouldStop.
 */
package ad.placement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.common.CommonUtils;
import ad.core.BaseAd;
import app.ads.util.AdChanceRecord;
import app.ads.util.AdHelper;
import app.prefs.PrefsManager;
import app.session2.SessionState;
import ad.tracking.event.BroadcastListener;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;
import ad.tracking.event.ReceiverRegistry;
import ad.tracking.event.ThreadHelper;
import app.ad.strategy.AdStrategyManager;
import ads.load.strategy.AdLoadStrategy;
import ads.load.strategy.AdStrategy;
import ads.load.strategy.HigherCpmLoadStrategy;
import ads.load.strategy.PreemptionStrategy;

//用途 统筹同一广告位的 AdLoader 与各加载策略，管理广告池

/** 广告位的控制器
 *  负责与 ad fetch 相关的获取、缓存、控制
 * */
public class AdPlacementController implements AdStrategyManager.ResultCallback, AdStrategy.Owner, BroadcastListener {

    /** 一个控制器对应多个loader，管理fetch*/
    //  主动请求广告、等待填充的 loader
    public List<AdLoader> initiativeRequests = new ArrayList<>();

    // 管理所有adstrategy 的，使之顺序执行
    public List<AdStrategy> strategies;
    /** 配置信息*/
    public PlacementConfig config;

    public boolean paused;

    /**
     * The constructor requires a non-null config, because it reads config.preload while logging,
     * before anything else happens.
     */
    public AdPlacementController(PlacementConfig config, PlacementCache cache) {
        Logger.logDebug("AcbAdPlacementController  construct  " + this);
        Logger.logDebug("AcbAdPlacementController  construct  isPreload  " + (config.preload != null));
        this.config = config;

        // 加载策略初始化
        getFetcher();
        // The order of this list is the priority order that canStart checks: load first, then
        // higher-cpm, then preemption. A strategy may start only when no strategy before it is
        // running.
        strategies = new ArrayList<>();
        strategies.add(getLoadStrategy());
        strategies.add(getHigherCpmStrategy());
        strategies.add(getPreemptionStrategy());

        // The two fetch counters are restored from the values that fetchAds persists under the
        // same keys, so the success ratio survives process restarts.
        fetchSuccessCount = PrefsManager.getInstance().prefs.getInt("fetchSuccessCount", 0);
        callFetchCount = PrefsManager.getInstance().prefs.getInt("callFetchCount", 0);

        // 上报并清零未被使用的广告数
        PlacementConfig placementConfig = this.config;
        Map<String, AdChanceRecord> adChanceRecords = AdHelper.adChanceRecords;
        // The per-placement counter key is "AdsCount_" followed by the placement name. A non-zero
        // stored value is reported once as discarded with reason "dead" and then reset to 0, so
        // the same ads are not reported again on the next construction.
        String key = new StringBuilder().append("AdsCount_").append(placementConfig.placementName).toString();
        Integer count = PrefsManager.getInstance().getInt(key, 0);
        if (count != 0) {
            Logger.printLog(Log.VERBOSE, "AcbAdPlacementController_AdsCount", "Dead Ads: " + count);
            HashMap<String, String> map = new HashMap<>();
            map.put("placement_name", placementConfig.placementName);
            map.put("reason", "dead");
            AdHelper.postEmptyLoop("ad_discard", map, count);
            // 清空计数器
            PrefsManager.getInstance().putInt(key, 0);

        }

        // Screen-off is always listened for. Connectivity is added only for app or session
        // preload, the two session actions only for session preload, and screen-on only for app
        // preload.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        if (this.config.isAppPreload() || this.config.isSessionPreload()) {
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (this.config.isSessionPreload()) {
                intentFilter.addAction("net.acb.diverse.session.SESSION_START");
                intentFilter.addAction("net.acb.diverse.session.SESSION_END");
            }
            if (this.config.isAppPreload()) {
                intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            }
            // The ControllerTask is posted only for preloading placements, and it runs on the load
            // handler, the same thread that mutates the pool and the strategies.
            ThreadHelper.Holder.instance.loadHandler.post(new ControllerTask(this));
        }
        // Registration happens last, after the strategies and the filter exist, so onReceive never
        // sees a half-built controller.
        ReceiverRegistry.register(this, intentFilter);
    }

    /**
     * 将 fetcher 获取的结果及 config 中的策略配置应用到 AdStrategy 中
     * 作用对象  load higherCPM preemption三种策略
     * @param controller
     */
    public static void applyConfig(AdPlacementController controller) {
        // The normal load strategy and the preemption strategy both receive the fetcher's current
        // waterfall together with their matching config section. The higher-cpm strategy receives
        // only the waterfall.
        AdLoadStrategy loadStrategy = controller.getLoadStrategy();
        PlacementConfig.WaterfallPool waterfall = controller.getFetcher().getWaterfallResult();
        PlacementConfig.LoadStrategyConfig loadStrategyConfig = controller.config.loadStrategy;
        loadStrategy.request = waterfall;
        loadStrategy.config = loadStrategyConfig;

        AdStrategy higherCpmStrategy = controller.getHigherCpmStrategy();
        PlacementConfig.WaterfallPool higherCpmWaterfall = controller.getFetcher().getWaterfallResult();
        PlacementConfig.LoadStrategyConfig e1 = controller.config.loadStrategy;
        higherCpmStrategy.request = higherCpmWaterfall;

        PreemptionStrategy preemptionStrategy = controller.getPreemptionStrategy();
        PlacementConfig.WaterfallPool preemptionWaterfall = controller.getFetcher().getWaterfallResult();
        PlacementConfig.PreemptionConfig preemption = controller.config.preemption;
        preemptionStrategy.request = preemptionWaterfall;
        preemptionStrategy.config = preemption;
    }

    /**
     * 有 loader 时将其加入主动请求列表，否则根据网络状态设置预加载开关，然后刷新各策略
     * @param controller
     * @param context
     * @param loader
     */
    public static void submitRequest(AdPlacementController controller, Context context, AdLoader loader) {
        try {
            // A non-null loader is queued as an initiative request, and it keeps shouldLoad true
            // until onResult drops it. A null loader instead re-samples the network into
            // networkReady, which gates preloading in shouldLoad and shouldStop.
            if (loader != null) {
                Logger.printLog(Log.DEBUG, "AcdAd-Test", loader.placementName + ": initiative request");
                controller.initiativeRequests.add(loader);
            } else {
                if (controller.isNetworkAvailable()) {
                    controller.networkReady = true;
                } else {
                    controller.networkReady = false;
                }
            }
            // refresh runs in both cases, so queuing a request or changing network readiness
            // immediately re-decides which strategies run.
            controller.refresh();
        } catch (Exception e) {
        }
    }

    /**
     * 根据预加载配置、屏幕及 session 状态，决定继续预加载还是重置
     */
    public static void reevaluateLoading(AdPlacementController controller) {
        // isScreenOn returns a boxed Boolean, and it is false when the power service lookup fails.
        boolean isScreenOn = controller.isScreenOn(); // 屏幕是否点亮
        PlacementConfig.PreloadConfig preload = controller.config.preload;
        if (preload != null) {
            // The branch is chosen by the enum's position. Ordinal 0 keeps loading only while a
            // session is active and the screen is on. Ordinal 1 keeps loading while the screen is
            // on. Ordinal 2 does not schedule anything and only resets when the screen is off.
            switch (preload.strategy.ordinal()) {
                case 0:
                    if (SessionState.sessionActive && isScreenOn) {
                        LoadMonitor.schedule(controller);
                        return;
                    }
                    // Removing the controller from LoadMonitor.pending under the LoadMonitor class
                    // lock keeps this removal consistent with LoadMonitor's own synchronized use
                    // of that set. The reset that follows then stops the preload.
                    synchronized (LoadMonitor.class) {
                        LoadMonitor.pending.remove(controller);
                    }
                    controller.reset();
                    return;
                case 1:
                    if (isScreenOn) {
                        LoadMonitor.schedule(controller);
                        return;
                    }
                    synchronized (LoadMonitor.class) {
                        LoadMonitor.pending.remove(controller);
                    }
                    controller.reset();
                    return;
                case 2:
                    if (isScreenOn) {
                        return;
                    }
                    controller.reset();
                    return;
                default:
                    return;
            }
        }
    }

    // fetcher 的回调：合并新广告、填充 loader，并更新各策略
    @Override   //  AdStrategyManager.ResultCallback
    public void onResult(boolean success, ErrorInfo error, List<BaseAd> ads) {

        // All of the work runs on the load handler, so merging, loader filling and strategy
        // updates for one result happen in sequence with the other posted pool operations.
        ThreadHelper.Holder.instance.loadHandler.post(new Runnable() {
            @Override
            public void run() {
                // The waterfall is re-applied only on success. After a failed fetch, the
                // strategies keep the waterfall they already had.
                if (success) applyConfig(AdPlacementController.this);

                // 1. 将这一轮获取到的广告 合并到原有 adpool 中，即 inventory
                if (ads != null && ads.size() > 0) {
                    mergeAds(config.deDuplicate, adPool, ads);
                    // 2. 为等待中的 loader 从 adpool 取出广告
                    for (Iterator<AdLoader> iterator = initiativeRequests.iterator(); iterator.hasNext(); ) {
                        int poolSize;
                        AdLoader next = iterator.next();
                        // The pool size is read under the controller lock because fetchAds and
                        // removeAd may change adPool from other threads.
                        synchronized (AdPlacementController.this) {
                            poolSize = adPool.size();
                        }
                        if (poolSize == 0) break;
                        int ads = next.pullAds();
                        if (ads == 0) iterator.remove();
                    }
                    // 3. 在主线程发出通知
                    ThreadHelper.Holder.instance.mainHandler.post(new ListenerNotifier(AdPlacementController.this));
                }
                boolean isScreenOn = isScreenOn();
                // Each of the three strategies receives the fetcher's bidId as scene and its load
                // count as adType before they are re-evaluated.
                getLoadStrategy().scene = fetcher.bidId;
                getLoadStrategy().adType = fetcher.getLoadCount();
                getPreemptionStrategy().scene = fetcher.bidId;
                getPreemptionStrategy().adType = fetcher.getLoadCount();
                getHigherCpmStrategy().scene = fetcher.bidId;
                getHigherCpmStrategy().adType = fetcher.getLoadCount();
                // 4. 更新各加载策略
                updateStrategies(isScreenOn, true);
            }
        });
    }

    // 将加载到的广告加入 adpool 并刷新各策略
    public void onAdsLoaded(final List<BaseAd> ads) {

        ThreadHelper.Holder.instance.loadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Newly loaded ads are merged into the pool, and refresh then decides whether more
                // loading is still needed.
                mergeAds(config.deDuplicate, adPool, ads);
                refresh();
            }
        });

    }

    /**
     * 作用：按 价格高低 将ad 加入到 adPool中
     * @param deDuplicate      判断 重复
     */
    public final synchronized void mergeAds(boolean deDuplicate, List<BaseAd> adPool, final List<BaseAd> ads) {
        // The original size is kept so the net growth of the pool, after deduplication removals,
        // can be subtracted from preloadCount.
        int originAdsSize = adPool.size();
        // 遍历ads，跳过所属 Activity 已销毁的广告，按价值降序插入
        for (int i = 0; i < ads.size(); i++) {
            BaseAd baseAd = ads.get(i);
            Activity loadActivity = baseAd.getLoadActivity();
            // An ad whose load Activity exists but is destroyed or finishing is skipped entirely.
            // It is not inserted and not released. An ad with no Activity is always accepted.
            if (loadActivity == null || !loadActivity.isDestroyed() && !loadActivity.isFinishing()) {
                baseAd.setAdExpireListener(new BaseAd.AdExpireListener() {
                });
                baseAd.setAdCacheExpireListener(new BaseAd.AdCacheListener() {
                });
                //  预加载广告 配置中加载图片和icon
                if (config.vendor.preCacheIcon) baseAd.preLoadIcon();
                if (config.vendor.preCacheImage) baseAd.preLoadImage();
                //  依次找到第一个价值不高于待插入广告的项，获取其索引。
                int findIndex = -1;
                // The pool is kept in descending value order by compareCpm. The new ad goes before
                // the first entry it is not worth less than. Example: with pool cpms [5, 3, 1], a
                // new ad of cpm 4 compares -1 with 5 and 1 with 3, so it lands at index 1 and the
                // pool becomes [5, 4, 3, 1].
                for (int index = 0; index < adPool.size(); index++) {
                    int compiledCpm = compareCpm(baseAd, adPool.get(index));
                    if (compiledCpm >= 0) {
                        findIndex = index;
                        break;
                    }
                }
                // 若都比待插入元素大，直接插入末尾   否则根据索引插入指定位置。
                if (findIndex == -1) {
                    findIndex = adPool.size();
                    adPool.add(baseAd);
                } else {
                    adPool.add(findIndex, baseAd);
                }

                if (Logger.isDebuggable()) {
                    Logger.printLog(Log.DEBUG, "AcdAd-Test", "add ad(" + baseAd.getAdinfo() + ") into inventory");
                }
                // 找出第一个与新广告相同的广告：新广告更优则剔除旧的，否则剔除刚插入的新广告
                int willRemove = -1;
                if (deDuplicate) {
                    // Only the first other ad that equalsAd the new one is considered. The new ad
                    // wins with a strictly higher cpm, or with an equal cpm and a later expiry.
                    // The loser loses its listeners, is released, and is removed by index.
                    for (int j = 0; j < adPool.size(); j++) {
                        BaseAd ad = adPool.get(j);
                        if (ad == baseAd || !baseAd.equalsAd(ad)) continue;
                        // cpm 更高，或 cpm 不低且过期时间更晚
                        if ((baseAd.getCpmInfo() > ad.getCpmInfo())
                                || (!(baseAd.getCpmInfo() < ad.getCpmInfo()) && baseAd.getExpiredTime() > ad.getExpiredTime())) {
                            // The index j is valid for removal because no other element has been
                            // added or removed since the insertion.
                            willRemove = j;
                        } else {
                            willRemove = findIndex;
                        }
                        break;
                    }
                    // 剔除重复广告中较差的一个
                    if (willRemove != -1 && adPool.size() > 0) {
                        BaseAd remove = adPool.get(willRemove);
                        remove.setAdExpireListener(null);
                        remove.setAdCacheExpireListener(null);
                        remove.release();
                        adPool.remove(willRemove);
                        if (Logger.isDebuggable()) {
                            Logger.printLog(Log.DEBUG, "AcdAd-Test", "remove ad(" + remove.getAdinfo() + ") from inventory");
                        }
                    }
                }
            }
        }
        if (config.hasPreload()) {
            // Preload inventory should reduce when succeed load ad size
            preloadCount -= (adPool.size() - originAdsSize);
            if (preloadCount < 1) higherCpmThreshold = -1;
        }
        // 更新广告数统计
        AdHelper.updateAdsCount(config, this.adPool.size());

        logPool();
    }

    /**
     * 对外提供接口
     * 允许外部代码使用指定的参数从内部广告池中获取一定数量的广告。
     */
    public synchronized List<BaseAd> fetchAds(int count, AdLoader loader, String from, boolean fromAdPool) {
        // 1. 统计调用次数，达到上限时减半
        if (this.callFetchCount == Integer.MAX_VALUE) {
            this.callFetchCount /= 2;
            this.fetchSuccessCount /= 2;
        } else {
            this.callFetchCount++;
        }
        PrefsManager.getInstance().editor.putInt("callFetchCount", this.callFetchCount).apply();
        List<BaseAd> result = new ArrayList<>();
        ArrayList<BaseAd> expiredAds = new ArrayList<>();
        if (count < 1) {
            return result;
        }
        // With fromAdPool, ads are taken in pool order, which mergeAds keeps by descending value.
        // Otherwise a copy is sorted by cpm alone.
        if (fromAdPool) {   //  按 adPool 原有顺序取广告
            for (BaseAd adPool : adPool) {
                // Expired ads are collected for removal and not returned. Only those met before
                // the requested count is reached are collected.
                if (adPool.isExpired()) {
                    expiredAds.add(adPool);
                } else {

                    // With the placement's loaderDeDuplicate set, an ad equal to one already
                    // chosen in this call is skipped.
                    if (config.loaderDeDuplicate && CommonUtils.containsItem(result, adPool)) {

                        if (Logger.isDebuggable()) Logger.logDebug("Duplicate ad {" + adPool.getAdinfo() + "}");

                    } else {
                        // When the loader's own placement config has loaderDeDuplicate, ads
                        // already in loader.ads are skipped, and chosen ads are recorded there so
                        // later calls for the same loader skip them too.
                        PlacementConfig configLoader = loader == null ? null : loader.getPlacement().config;
                        boolean loaderDeDuplicate = configLoader != null && configLoader.loaderDeDuplicate;
                        if (loaderDeDuplicate && CommonUtils.containsItem(loader.ads, adPool)) {

                        } else {
                            if (loaderDeDuplicate) loader.ads.add(adPool);
                            adPool.setUITag(from);
                            result.add(adPool);
                        }
                    }
                }
                //  取够数量后记录成功次数并结束
                if (result.size() == count) {
                    if (this.fetchSuccessCount == Integer.MAX_VALUE) {
                        this.callFetchCount /= 2;
                        this.fetchSuccessCount /= 2;
                    } else {
                        this.fetchSuccessCount++;
                    }
                    PrefsManager.getInstance().editor.putInt("fetchSuccessCount", this.fetchSuccessCount).apply();

                    break;
                }
            }
        } else {
            // The list is copied before sorting so the pool itself keeps its mergeAds order. Ties
            // compare as 0, and since Collections.sort is stable, equal-cpm ads stay in pool
            // order.
            ArrayList<BaseAd> adPools = new ArrayList<>(this.adPool);
            //  按 eCPM 从高到低排序
            Collections.sort(adPools, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    BaseAd adPool1 = (BaseAd) o1;
                    BaseAd adPool2 = (BaseAd) o2;
                    return adPool2.getCpmInfo() == adPool1.getCpmInfo() ? 0 : adPool2.getCpmInfo() > adPool1.getCpmInfo() ? 1 : -1;
                }
            });
            for (BaseAd item : adPools) {
                if (item.isExpired()) {
                    expiredAds.add(item);
                } else {

                    if (config.loaderDeDuplicate && CommonUtils.containsItem(result, item)) {

                        if (Logger.isDebuggable()) Logger.logDebug("Duplicate ad {" + item.getAdinfo() + "}");

                    } else {
                        PlacementConfig configLoader = loader == null ? null : loader.getPlacement().config;
                        boolean loaderDeDuplicate = configLoader != null && configLoader.loaderDeDuplicate;
                        if (loaderDeDuplicate && CommonUtils.containsItem(loader.ads, item)) {

                        } else {
                            if (loaderDeDuplicate) loader.ads.add(item);
                            item.setUITag(from);
                            result.add(item);
                        }
                    }
                }
                if (result.size() == count) {
                    if (this.fetchSuccessCount == Integer.MAX_VALUE) {
                        this.callFetchCount /= 2;
                        this.fetchSuccessCount /= 2;
                    } else {
                        this.fetchSuccessCount++;
                    }
                    PrefsManager.getInstance().editor.putInt("fetchSuccessCount", this.fetchSuccessCount).apply();
                    break;
                }
            }
        }
        // Removal is deferred until after both loops, so adPool is never modified while the first
        // loop iterates over it directly. Each removeAd also releases expired ads and posts a
        // refresh.
        for (BaseAd ad : result) {
            removeAd(ad);
        }
        for (BaseAd ad : (ArrayList<BaseAd>) expiredAds) {
            removeAd(ad);
        }
        //  无 loader 时上报 fetch 事件
        if (loader == null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("placement_name", this.config.placementName);
            AdHelper.postEmptyLoop("ad_fetch", map, count);
            AdHelper.postEmptyLoop("ad_fetch_success", map, result.size());
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("placement_name", this.config.placementName);
            map2.put("reason", this.getLoadStrategy().state != AdStrategy.State.IDLE ? "ad_fetch_failed_when_loading" : "ad_fetch_failed_loading_finished");
            AdHelper.postEmptyLoop("ad_fetch_failed", map2, count - result.size());
        }

        // A refresh is posted so that the loading decision can react to the pool having shrunk.
        ThreadHelper.Holder.instance.loadHandler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        return result;
    }
    //  ad strategy

    public AdStrategyManager fetcher;
    public AdLoadStrategy loadStrategy;
    public HigherCpmLoadStrategy higherCpmStrategy;
    public PreemptionStrategy preemptionStrategy;
    //  广告池
    public LinkedList<BaseAd> adPool = new LinkedList<>();


    /**
     * The fetcher is created lazily once per controller and reports back to onResult through its
     * listener. canStart and updateStrategies read the field directly, which relies on the
     * constructor having called this method first.
     */
    public final synchronized AdStrategyManager getFetcher() {
        if (fetcher == null) {
            fetcher = new AdStrategyManager(GlobalState.context, config);
            fetcher.listener = this;
        }
        return fetcher;
    }

    /**
     * The higher-cpm strategy is created lazily under the controller lock, starting from the
     * fetcher's current waterfall and the load strategy config. It reports back to this controller
     * as its owner. applyConfig later replaces only its waterfall.
     */
    public final synchronized HigherCpmLoadStrategy getHigherCpmStrategy() {
        if (higherCpmStrategy == null) {
            higherCpmStrategy = new HigherCpmLoadStrategy(getFetcher().getWaterfallResult(), config.loadStrategy);
            higherCpmStrategy.placement = config;
            higherCpmStrategy.listener = this;
        }
        return higherCpmStrategy;
    }

    /**
     * The load strategy is created lazily under the controller lock, with the same waterfall and
     * config that applyConfig later refreshes. updateStrategies reads the loadStrategy field
     * directly, so this must have run first, as the constructor ensures.
     */
    public final synchronized AdLoadStrategy getLoadStrategy() {
        if (loadStrategy == null) {
            loadStrategy = new AdLoadStrategy(getFetcher().getWaterfallResult(), config.loadStrategy);
            loadStrategy.placement = config;
            loadStrategy.listener = this;
        }
        return loadStrategy;
    }

    @NonNull
    public final synchronized PreemptionStrategy getPreemptionStrategy() {
        if (preemptionStrategy == null) {
            preemptionStrategy = new PreemptionStrategy(getFetcher().getWaterfallResult(), config.preemption);
            preemptionStrategy.placement = config;
            preemptionStrategy.listener = this;
        }
        return preemptionStrategy;
    }

    /**
     *  预加载相关
     * */
    public int preloadCount = 0;
    // 计算数值，在 update strategies那里判断是否start
    //  预加载时还需加载的广告数目
    public final int computeNeedCount() {
        // Returns 0 without preload, and also 0 while higherCpmThreshold is positive, so that only
        // the higher-cpm strategy refills. Otherwise it returns the positive preloadCount, or else
        // the inventory minus the current pool size, except under the INITIATIVE strategy.
        // Example: inventory 3 with 1 pooled ad gives 2. A pool larger than the inventory gives a
        // negative count, which shouldLoad treats as nothing to load.
        int count = 0;
        if (config.hasPreload()) {
            if (higherCpmThreshold > 0) { // load higher cpm ad
                count = 0;
            } else if (preloadCount > 0) { // normal preload
                count = preloadCount;
            } else {
                PlacementConfig.PreloadConfig preload = config.preload;
                boolean isInitiative = (preload != null)
                        && (preload.strategy == PlacementConfig.PreloadConfig.PreloadStrategy.INITIATIVE);
                if (!isInitiative) {
                    count = config.preload.inventory - adPool.size();
                }
            }
        }
        return count;
    }

    /**
     * 监测屏幕是否开启
     */
    public final Boolean isScreenOn() {
        boolean isScreenOn = false;
        try {
            PowerManager pm = (PowerManager) GlobalState.context.getSystemService(Context.POWER_SERVICE);
            isScreenOn = pm.isScreenOn();
        } catch (Exception e) {
            e.printStackTrace();
            isScreenOn = false;
        }
        return isScreenOn;
    }

    //  广播回调：网络、屏幕、session 变化时重新评估预加载
    @Override
    public void onReceive(Context context, final Intent intent) {
        // Handling is moved onto the load handler, like all other pool and strategy changes.
        ThreadHelper.Holder.instance.loadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (intent != null) {
                    String action = intent.getAction();
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        //  network state
                        NetworkInfo activeNetworkInfo = CommonUtils.getActiveNetworkInfo2();
                        boolean connected = (activeNetworkInfo != null) && activeNetworkInfo.isConnectedOrConnecting();
                        // Connectivity broadcasts re-evaluate loading only when the connected
                        // state actually flips. networkConnected is updated afterwards, so
                        // repeated broadcasts with the same state are ignored.
                        if (connected != networkConnected) {
                            reevaluateLoading(AdPlacementController.this);
                            networkConnected = connected;
                        }
                    } else {
                        // Screen-off matters only for preloading placements. Screen-on and the two
                        // session actions always re-evaluate, and any other action is ignored.
                        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                            if (!config.hasPreload()) {
                                return;
                            }
                        } else if (!Intent.ACTION_SCREEN_ON.equals(action) && !"net.acb.diverse.session.SESSION_START".equals(action) && !"net.acb.diverse.session.SESSION_END".equals(action)) {
                            return;
                        }
                        reevaluateLoading(AdPlacementController.this);
                    }
                }
            }
        });
    }

    /**
     * Cached lazily by isNetworkAvailable, using the application context.
     */
    public ConnectivityManager connectivityManager;
    /**
     * networkConnected is the last connectivity state seen from broadcasts. networkReady is set by
     * submitRequest with a null loader, cleared by reset, and gates preloading.
     */
    public boolean networkConnected;
    public boolean networkReady;

    public final boolean isNetworkAvailable() {
        // Without preload this always reports no network, so submitRequest then sets networkReady
        // false.
        if (!config.hasPreload()) return false;
        NetworkInfo activeNetworkInfo = null;
        try {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) GlobalState.context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Throwable th) {
        }
        // This requires a connected active network, and a Wi-Fi one when preloadOnlyInWifi is set.
        // Any lookup failure leaves activeNetworkInfo null and yields false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected()
                && (!config.preloadOnlyInWifi || activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public final synchronized void logPool() {
        if (Logger.isDebuggable()) {
            StringBuilder builder = new StringBuilder();
            builder.append("Placement—> ").append(config.placementName).append(", Ad in pool:{ ");
            for (BaseAd adPool : adPool) {
                builder.append("[ad ").append(adPool.getVendorConfig().adInfo.name).append(" ], ");
            }
            builder.append("} END");
            Logger.logAd(builder.toString());
        }
    }

    // fetcher 未运行且排在前面的策略都未在运行时才能启动
    public final boolean canStart(AdStrategy strategy) {
        // If indexOf fails, or if the strategy is not in the list (index -1), no earlier strategy
        // is checked and only the fetcher can block the start.
        if (fetcher.isRunning()) return false;
        int strategyIndex;
        try {
            strategyIndex = strategies.indexOf(strategy);
        } catch (Throwable th) {
            strategyIndex = 0;
        }
        for (int i = 0; i < strategyIndex; i++) {
            if (strategies.get(i).state == AdStrategy.State.RUNNING) {
                return false;
            }
        }
        return true;
    }

    /**
     * 从 adPool 中移除广告（ad 为 null 时移除首个），过期的广告上报后释放
     */
    public final synchronized void removeAd(BaseAd ad) {
        // A null argument removes the pool head, which is the most valuable ad because of mergeAds
        // ordering. Listeners are cleared either way, so an ad handed out no longer calls back
        // into this controller.
        if (ad != null) {
            ad.setAdExpireListener(null);
            ad.setAdCacheExpireListener(null);
            adPool.remove(ad);
        } else if (adPool.size() > 0) {
            ad = adPool.get(0);
            ad.setAdExpireListener(null);
            ad.setAdCacheExpireListener(null);
            adPool.remove(0);
        }
        AdHelper.updateAdsCount(config, adPool.size());
        // Only expired ads are reported as discarded and released here. Non-expired ads are left
        // unreleased for whoever took them.
        if (ad != null && ad.isExpired()) {
            HashMap<String, String> map = AdHelper.getPlacementParams(ad.getVendorConfig());
            map.put("reason", "expired");
            AdHelper.postEmptyLoop("ad_discard", map, 1);
            ad.release();
        }
        if (Logger.isDebuggable()) {
            Logger.printLog(Log.DEBUG, "AdPlacementController Inventory", "Ad Inventory : " + adPool.size() + "   :removed");
        }
        ThreadHelper.Holder.instance.loadHandler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }


    public final void updateStrategies(boolean isScreenOn, boolean isFromAdsLoadedCallback) {
        // step1 根据需加载的数量决定 fetcher 启停
        int adsToLoadCount = computeNeedCount();

        // Step 1: the fetcher is cancelled whenever loading should stop or the call comes from
        // onResult. It is started only when the load strategy is idle, no fetch is running, and
        // there is something to load.
        if (shouldStop(isScreenOn, adsToLoadCount) || isFromAdsLoadedCallback) {
            fetcher.cancel();
        } else if (loadStrategy.state == AdStrategy.State.IDLE && !fetcher.isRunning() && shouldLoad(isScreenOn, adsToLoadCount) && !isFromAdsLoadedCallback) {
            fetcher.fetchStrategy();
        }
        // step2 重新计算 adsToLoadCount，启停普通加载策略
        adsToLoadCount = computeNeedCount();
        // Step 2 recomputes the need and starts the load strategy with threshold -1 only after the
        // fetcher has finished. The strategy type label prefers "loader" when requests are queued,
        // then "preload" when quota remains, and otherwise "auto".
        if (!fetcher.isRunning() && !shouldStop(isScreenOn, adsToLoadCount)) {
            if (shouldLoad(isScreenOn, adsToLoadCount)) {
                if (initiativeRequests.size() > 0) {
                    getLoadStrategy().strategyType = "loader";
                } else if (preloadCount > 0) {
                    getLoadStrategy().strategyType = "preload";
                } else {
                    getLoadStrategy().strategyType = "auto";
                }
                loadAttempts++;
                getLoadStrategy().startLoad(-1);
                if (Logger.isDebuggable()) {
                    Logger.printLog(Log.DEBUG, "AdPlacementController", "Start AdLoad Strategy");
                }
            }
        } else {
            getLoadStrategy().stopLoad();
            if (Logger.isDebuggable()) {
                Logger.printLog(Log.DEBUG, "AdPlacementController", "Stop AdLoad Strategy");
            }
        }

        Logger.printLog(Log.DEBUG, AdPlacementController.class.getName(), "higherCPMStrategyModified");

        //  预加载时按 higherCpmThreshold 加载更高 cpm 的广告
        if (config.hasPreload() && canStart(getHigherCpmStrategy()) && preloadCount > 0 && higherCpmThreshold > 0) {
            loadAttempts++;
            getHigherCpmStrategy().startLoad(higherCpmThreshold);
        } else {
            getHigherCpmStrategy().stopLoad();
        }

        Logger.printLog(Log.DEBUG, AdPlacementController.class.getName(), "preemptionStrategyModified");
        // 抢占 preemptionstrategy
        if (config.preemption.enabled && canStart(getPreemptionStrategy())) {
            boolean poolIsEmpty;
            synchronized (this) {
                poolIsEmpty = adPool.isEmpty();
            }
            if (!poolIsEmpty) {
                loadAttempts++;
                AdStrategy preemption = getPreemptionStrategy();
                // 以广告池中第一个未过期广告的 cpm 为参考值，没有则为 Float.MAX_VALUE
                float referenceCMP = Float.MAX_VALUE;
                synchronized (this) {
                    Iterator<BaseAd> it = adPool.iterator();
                    while (it.hasNext()) {
                        BaseAd baseAd = it.next();
                        if (baseAd.isExpired()) {
                            continue;
                        }
                        Logger.printLog(Log.INFO, "AcbAdPlacementController", "Get Max Cpm In Ad Pool = " + baseAd.getCpmInfo());
                        referenceCMP = baseAd.getCpmInfo();
                        break;
                    }
                }
                preemption.startLoad(referenceCMP);
                // The early return skips the stopLoad call below, which otherwise runs when
                // preemption is disabled, blocked by canStart, or faced with an empty pool.
                return;
            }
        }
        getPreemptionStrategy().stopLoad();
    }

    /**
     * 没有主动请求，且无预加载、网络未就绪或无需再加载时停止
     * @param isScreenOn
     * @param adsToLoadCount
     * @return
     */
    public final boolean shouldStop(boolean isScreenOn, int adsToLoadCount) {
        boolean hasPreload = (config.preload != null);

        // Loading stops only when no initiative request is waiting and at least one holds: there
        // is no preload, the network is not ready, or nothing remains to load.
        return (!hasPreload || !networkReady || (networkReady && adsToLoadCount <= 0))
                && initiativeRequests.size() == 0;
    }

    public final boolean shouldLoad(boolean isScreenOn, int adsToLoadCount) {
        // Loading is wanted either for a preload with a ready network and a positive need, or for
        // any queued initiative request.
        return (config.preload != null && networkReady && adsToLoadCount > 0)
                || (initiativeRequests.size() != 0);
    }

    public final void refresh() {
        updateStrategies(isScreenOn(), false);
    }

    /**
     * 比较两个广告的价值：cpm 高者为大，cpm 相同时过期时间早者为大，返回 0 表示两者价值一样
     * @param ad1
     * @param ad2
     * @return
     */
    public final int compareCpm(BaseAd ad1, BaseAd ad2) {
        // A higher cpm ranks higher. With equal cpm, the earlier expiry ranks higher. Example:
        // both ads at cpm 2.0 with expiries 100 and 200 give 1 for the first ad, so in mergeAds
        // the ad expiring sooner sits nearer the head.
        if (ad1.getCpmInfo() > ad2.getCpmInfo()) {
            return 1;
        }
        if (ad1.getCpmInfo() < ad2.getCpmInfo()) {
            return -1;
        }
        if (ad1.getExpiredTime() > ad2.getExpiredTime()) {
            return -1;
        }
        return ad1.getExpiredTime() < ad2.getExpiredTime() ? 1 : 0;
    }

    public synchronized List<BaseAd> fetchAdsFromPool(int count, AdLoader loader, String from) {
        // Takes ads in pool order, that is descending value.
        return fetchAds(count, loader, from, true);
    }

    /**
     * Static, so the count covers every controller. It is incremented on each start of any of the
     * three strategies.
     */
    public static int loadAttempts;

    //  重置预加载状态并刷新策略
    public final void reset() {
        // Setting preloadCount and higherCpmThreshold to -1 and clearing networkReady makes
        // shouldStop true unless initiative requests are queued. The refresh then cancels the
        // fetcher and stops normal and higher-cpm loading.
        preloadCount = -1;
        higherCpmThreshold = -1;
        networkReady = false;
        refresh();
    }

    public interface Prioritized {
        void execute();

        int getPriority();
    }

    public final ArrayList<Prioritized> callbacks = new ArrayList<>();

    /**
     * Delegates to compareCpm, so a sort with this comparator orders ads by ascending value, the
     * reverse of the pool order.
     */
    public class PoolComparator implements java.util.Comparator {
        public PoolComparator() {
        }

        @Override 
        public int compare(Object obj1, Object obj2) {
            BaseAd ad1 = (BaseAd) obj1;
            BaseAd ad2 = (BaseAd) obj2;
            return compareCpm(ad1, ad2);
        }
    }

    /**
     * Both counters are persisted by fetchAds under keys of the same names, and both are halved
     * together when either reaches Integer.MAX_VALUE.
     */
    public int callFetchCount = 0;
    public int fetchSuccessCount = 0;
    /**
     * -1 disables the higher-cpm strategy. A positive value is passed to it as the threshold and
     * suppresses normal preload counting in computeNeedCount.
     */
    public float higherCpmThreshold = -1;

    /** A callback of one controller; DispatchTask hands an ad to its controller's removeAd. */
    public static class ListenerCallback {
        public final AdPlacementController controller;

        public ListenerCallback(AdPlacementController controller) {
            this.controller = controller;
        }
    }
}
