/*
 * Holds ad requests made before the SDK is ready so they can be replayed later. Each PendingTask
 * keeps a priority and the arguments of one call: either a load on an AdLoader, or a preload on
 * the placement controller chosen by ad type. AdsInitTask runs every task in the list in order
 * under a lock on the list and then clears it, so other access should lock the same list.
 */
package ads.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ad.tracking.event.Logger;
import ad.express.view.ExpressAdProvider;
import ads.interstitial.InterstitialManager;
import app.ads.sdk.nativead.NativeAdManager2;
import ad.placement.AdLoader;
import ad.placement.AdType;
import ad.placement.PlacementController;
import ads.rewarded.RewardedAdManager;

public class PendingLoadTasks {
    public enum TaskType{ LOAD, PRELOAD }

    public abstract static class PendingTask {
        public int priority;
        public PendingTask(TaskType taskType, int priority) {
            this.priority = priority;
        }

        /**
         * Does nothing by default; each subclass replays its own call.
         */
        public void execute() {

        }
    }

    public static class PendingLoadTask extends PendingTask {
        public AdLoader loader;
        public AdLoader.Listener callback;
        @Override
        public void execute() {
            // Replays the saved load with the priority given at construction and the saved
            // callback.
            loader.load(priority, callback);
        }

        public PendingLoadTask(int priority, AdLoader loader, AdLoader.Listener callback) {
            super(TaskType.LOAD, priority);
            this.loader = loader;
            this.callback = callback;
        }
    }

    public static class PendingPreloadTask extends PendingTask {
        public AdType placementType;
        public String placementId;
        @Override
        public void execute() {
            Logger.printLog(Log.INFO, "PendingLoadTasks", "PendingPreloadTask in");
            PlacementController controller = null;
            // AdType ordinals: 0 native, 1 express, 2 interstitial, 3 video
            switch (placementType.ordinal()) {
                case 0:
                    Logger.printLog(Log.INFO, "PendingLoadTasks", "PendingPreloadTask in native");
                    controller = NativeAdManager2.getInstance();
                    break;
                case 1:
                    Logger.printLog(Log.INFO, "PendingLoadTasks", "PendingPreloadTask in express");
                    controller = ExpressAdProvider.getInstance();
                    break;
                case 2:
                    Logger.printLog(Log.INFO, "PendingLoadTasks", "PendingPreloadTask in interstitial");
                    controller = InterstitialManager.getInstance();
                    break;
                case 3:
                    Logger.printLog(Log.INFO, "PendingLoadTasks", "PendingPreloadTask in video");
                    controller = RewardedAdManager.getInstance();
                    break;
            }
            if (controller != null)
            controller.preloadAds(priority, placementId);
            Logger.printLog(Log.INFO, "PendingLoadTasks", "PendingPreloadTask out");
        }

        public PendingPreloadTask(AdType placementType, int priority, String placementId) {
            super(TaskType.PRELOAD, priority);
            this.placementType = placementType;
            this.placementId = placementId;
        }
    }

    /**
     * A plain ArrayList with no locking of its own.
     */
    public List<PendingTask> tasks = new ArrayList<>();
}
