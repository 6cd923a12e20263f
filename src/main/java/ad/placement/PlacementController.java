/*
 * Front end for one ad type: it owns a PlacementCache, registers placement names, and serves the
 * app's preload and fetch requests. Registration and preload requests run on the main thread,
 * per-placement tasks go to the load handler, and config refreshes from ConfigManager go to the
 * work handler. A name must be registered through preloadPlacements before getPlacement, fetchAds
 * or preloadAds can reach its controller.
 */
package ad.placement;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.os.TraceCompat;

import java.util.ArrayList;
import java.util.List;

import ads.core.PendingLoadTasks;
import app.common.CommonUtils;
import ad.core.BaseAd;
import app.ads.config.ConfigManager;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.ads.sdk.nativead.NativeAdManager2;
import gartatia.config.ChangeListener;
import gartatia.config.GartaTiaSession;
import gartatia.config.PlacementUpdateTask;
import gartatia.config.SessionHandle;
import net.vallara.AcbAds;
import net.vallara.ads.common.annotation.MainThread;

public abstract class PlacementController {

    public AdType config;
    public PlacementCache placementCache;

    @MainThread
    public abstract <T extends BaseAd> List<T> convertAds(List<BaseAd> ads);

    public PlacementController(AdType adType) {
        this.config = adType;
        placementCache = new PlacementCache(adType);

        // Every config change rebuilds the cached configs off the main thread.
        ConfigManager.addListener(new ChangeListener() {
            @Override
            public void onChanged() {
                ThreadHelper.Holder.instance.workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        placementCache.refreshConfigs();
                    }
                });
            }
        });
    }

    @MainThread
    public void preloadPlacements(final String... placementNames) {
        ThreadHelper.Holder.instance.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Null or empty input does nothing. Names that are already registered are skipped,
                // so repeated calls only add new names.
                if (placementNames != null && placementNames.length > 0) {
                    PlacementCache cache = placementCache;
                    synchronized (cache) {
                        // Holds the cache's own lock, which its synchronized methods also use. An
                        // exception ends the loop quietly and leaves the names added so far
                        // registered.
                        try {
                            TraceCompat.beginSection("Trace#3" + cache.getClass().getSimpleName());
                            try {
                                for (String name : placementNames) {
                                    // collect the name; preload right away if the strategy asks for it
                                    if (!cache.placementNames.contains(name)) {
                                        cache.placementNames.add(name);
                                        if (!cache.placements.containsKey(name) && cache.isPreloadEnabled(name)) {
                                            PlacementConfig placementConfig = cache.getConfig(name);
                                            cache.obtainPlacement(GlobalState.context, placementConfig);
                                        }
                                    }
                                }
                            } finally {
                                TraceCompat.endSection();
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    // When a session exists, it receives the full name array, including names
                    // already known, and an update task is queued on the work handler.
                    SessionHandle session = ConfigManager.config;
                    if (session != null) {
                        GartaTiaSession gartaTiaSession = (GartaTiaSession) session;
                        gartaTiaSession.extras.put("CONFIG_PLACEMENTS", placementNames);
                        if (TextUtils.equals("CONFIG_PLACEMENTS", "CONFIG_PLACEMENTS")) {
                            ThreadHelper.Holder.instance.workHandler.post(new PlacementUpdateTask(gartaTiaSession, placementNames));
                        }
                    }
                }
            }
        });
    }

    public void notifyActivity(Activity activity) {
        PlacementCache cache = placementCache;
        // The lock keeps the placements map unchanged while one ActivityCleaner per controller is
        // posted to the load handler.
        synchronized (cache) {
            for (AdPlacementController placement : cache.placements.values()) {
                ThreadHelper.Holder.instance.loadHandler.post(new ActivityCleaner(placement, activity));
            }
        }
    }

    /**
     * Returns null when no config can be built or the name is not registered. Otherwise it returns
     * the shared controller, created on first use.
     */
    public AdPlacementController getPlacement(Context context, String placementName) {
        PlacementConfig config = placementCache.getConfig(placementName);

        return placementCache.obtainPlacement(context, config);
    }

    @MainThread
    public abstract BaseAd createFakeAd(String placementName);

    /**
     * APP 主动要求拉取指定 placementName 的广告
     * @param count 一次拉取数量
     * @param placementName 广告位
     */
    public <T extends BaseAd> List<T> fetchAds(String placementName, int count) {
        // Off the main thread this only logs, and only in debug builds; the fetch still goes
        // ahead.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (Logger.isDebuggable()) {
                Logger.printLog(Log.INFO, "GartaTiaWarning", "fetch 方法只能在主线程中调用");
            }
        }
        List<BaseAd> list = new ArrayList<>();
        boolean asFake = false;
        AcbAds acbAds = AcbAds.getInstance();
        // all_fake returns count fake ads, all_no_fill returns an empty list, and any other mode
        // reads the pools.
        if (acbAds.isFakeAdMode("all_fake")) {
            asFake = true;
        } else if (!acbAds.isFakeAdMode("all_no_fill")) {
            AdPlacementController placement = getPlacement(GlobalState.context, placementName);
            if (placement != null) {
                List<BaseAd> mainList = placement.fetchAds(count, null, placementName, true);
                int remainCount = count - mainList.size();
                // Example: count 4 and the main pool gives 1, so the standby source is asked for
                // 3.
                if (remainCount > 0 && placement.config.standby.enabled && NativeAdManager2.getInstance().getStandby() != null) {
                    List<BaseAd> standbyList = NativeAdManager2.getInstance().getStandby().fetchAds(remainCount, null, placementName, true);
                    // Standby ads already in the main list go back to the standby pool. Example: 3
                    // standby ads with 1 duplicate give 3 in total.
                    if (placement.config.loaderDeDuplicate) {
                        List<BaseAd> removeList = new ArrayList<>();
                        for (BaseAd item : standbyList) {
                            if (CommonUtils.containsItem(mainList, item)) {
                                removeList.add(item);
                            } else {
                                mainList.add(item);
                            }
                        }
                        NativeAdManager2.getInstance().getStandby().onAdsLoaded(removeList);
                    } else {
                        mainList.addAll(standbyList);
                    }
                }
                Logger.isDebuggable();
                list.addAll(convertAds(mainList));
            }
            // Only the shortfall becomes fake ads: count 4 with 3 real ads adds 1 fake, and a
            // missing placement gives 4.
            if (AcbAds.getInstance().isFakeAdMode("fake_when_no_fill")) {
                asFake = true;
                count -= list.size();
            }
        }
        if (asFake && count > 0) {
            for (int i = 0; i < count; i += 1) {
                list.add(createFakeAd(placementName));
            }
        }
        // The cast is unchecked, so the caller's element type must match what convertAds and
        // createFakeAd return.
        return (List<T>) list;
    }

    /**
     * APP 主动要求指定 placementName 预加载指定数量的广告
     * @param count 预加载数量
     * @param placementName 广告位
     */
    @MainThread
    public void preloadAds(final int count, final String placementName) {
        ThreadHelper.Holder.instance.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Invalid arguments only produce a debug log.
                if (count > 0 && !TextUtils.isEmpty(placementName)) {
                    AcbAds acbAds = AcbAds.getInstance();
                    boolean initialized;
                    if (!acbAds.initialized) {
                        // SDK not ready yet: queue the preload request and stop here
                        PendingLoadTasks pendingTasks = acbAds.pendingLoadTasks;
                        synchronized (pendingTasks.tasks) {
                            // A request made before SDK init is queued with the ad type, count and
                            // name, and nothing else happens now.
                            pendingTasks.tasks.add(new PendingLoadTasks.PendingPreloadTask(config, count, placementName));
                            initialized = false;
                        }
                    } else {
                        initialized = true;
                    }
                    if (!initialized) {
                        return;
                    }
                    // A name that is not registered, or has no config, drops the preload without
                    // notice.
                    AdPlacementController placement = getPlacement(GlobalState.context, placementName);
                    if (placement == null) {
                        return;
                    }
                    // The load itself runs on the load handler, not the main thread.
                    ThreadHelper.Holder.instance.loadHandler.post(new PreloadTask(placement, count, GlobalState.context));

                } else {
                    Logger.logDebug("Parameter is not legal");
                }
            }
        });
    }
}
