/*
 * Runs on each tick of the sampler that LoadMonitor schedules while controllers are pending. It
 * measures the process CPU load since the last sample and starts at most one pending controller
 * when the load, recent overload and launch interval allow. It then updates the overload counters
 * and cancels itself once the queue is empty.
 */
package ad.placement;

import android.util.Log;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.progress.DelayedTask;

public final class LoadWatcher implements Runnable {
    public void run() {
        // With nothing queued, the sampler is cancelled and the defaults restored, so the next
        // schedule call starts a fresh monitor.
        if (LoadMonitor.pending.isEmpty()) {
            // Stop monitor.
            cpuSampler.cancel();

            // Reset all variables for LoadMonitor.
            LoadMonitor.overloadCount = 0;
            LoadMonitor.loadIntervalMs = 1000;
            LoadMonitor.overloadStreak = 0;
            LoadMonitor.lastLaunchTime = 0;
            return;
        }

        float curCpuTicks = LoadMonitor.readCpuTicks();
        long now = System.currentTimeMillis();
        // CPU milliseconds over wall milliseconds, as a percentage; e.g. 30 ticks at 10 ms per
        // tick over 1000 ms gives 30, and several busy threads can push it past 100.
        float pctJiffies = (curCpuTicks - LoadMonitor.lastCpuTicks) * LoadMonitor.msPerTick * 100f / (now - LoadMonitor.lastSampleTime);
        LoadMonitor.lastSampleTime = now;
        LoadMonitor.lastCpuTicks = curCpuTicks;

        // A zero or negative reading keeps the previous load value.
        if (pctJiffies > 0)
            LoadMonitor.cpuLoad = pctJiffies;

        Logger.printLog(Log.INFO, "LoadWatcher", "currentCPULoad" + LoadMonitor.cpuLoad + ",recent OverLoad Times:"
                + LoadMonitor.overloadCount + ",CurrentAdsLoadIntervals:" + LoadMonitor.loadIntervalMs
                + ",OverLoadWithLoadIntervals:" + LoadMonitor.overloadStreak);
        boolean isLoaded = false;
        // Launches only if there are at most two load attempts, load is under 60, the overload
        // count is under 3 and loadIntervalMs has passed; the head of pending has the best fetch
        // success rate.
        if (AdPlacementController.loadAttempts <= 2 && LoadMonitor.cpuLoad < 60 && LoadMonitor.overloadCount < 3 &&
                now - LoadMonitor.lastLaunchTime > LoadMonitor.loadIntervalMs) {
            Logger.printLog(Log.INFO, "LoadWatcher", "load ads" +
                    ",recent OverLoad Times:" + LoadMonitor.overloadCount);
            AdPlacementController controller = LoadMonitor.pending.get(0);
            LoadMonitor.pending.remove(0);
            LoadMonitor.loading.add(controller);
            Logger.printLog(Log.INFO, "LoadWatcher", "freeLoad  " + controller.config.placementName);
            ThreadHelper.Holder.instance.loadHandler.post(new LoadFinisher(controller));
            isLoaded = true;
        }

        // Clear the overload streak once the last launch is older than five seconds
        if (now - LoadMonitor.lastLaunchTime > 5000) {
            LoadMonitor.overloadStreak = 0;
        }

        // Recomputed on each tick from the current load: 130 gives 2 and 185 gives 3, which blocks
        // the next launch.
        LoadMonitor.overloadCount = 0;
        if (LoadMonitor.cpuLoad > 60) {
            try {
                LoadMonitor.overloadCount += (int) (LoadMonitor.cpuLoad / 60); // Almost Overload
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A load above 120 within five seconds of a launch, on the third such tick, raises the
            // interval to 3000 ms and restarts the streak.
            if (now - LoadMonitor.lastLaunchTime <= 5000 && LoadMonitor.cpuLoad > 120 && ++LoadMonitor.overloadStreak > 2) { // CPU Exhausted
                LoadMonitor.loadIntervalMs = 3000;
                LoadMonitor.overloadStreak = 0;
            }
        }

        if (isLoaded) {
            LoadMonitor.lastLaunchTime = now;
        }

        if (LoadMonitor.pending.isEmpty()) {
            // Stop monitor.
            cpuSampler.cancel();

            // Reset all variables for LoadMonitor.
            LoadMonitor.overloadCount = 0;
            LoadMonitor.loadIntervalMs = 1000;
            LoadMonitor.overloadStreak = 0;
            LoadMonitor.lastLaunchTime = 0;
        }
    }

    /**
     * @param cpuSampler task
     */
    public LoadWatcher(DelayedTask cpuSampler) {
        this.cpuSampler = cpuSampler;
    }

    public final DelayedTask cpuSampler;
}
