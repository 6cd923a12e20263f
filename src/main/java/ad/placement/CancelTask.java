/*
 * When run, drops one pending ad request from the controller's initiative requests and then
 * refreshes the controller; a task built with a null pending ad does nothing at all.
 */
package ad.placement;

import android.util.Log;
import ad.tracking.event.Logger;

/**
 * Ad cancel task
 */
public class CancelTask implements Runnable {
    public final AdPlacementController controller;
    public final AdLoader pendingAd;

    public CancelTask(AdPlacementController controller, AdLoader pendingAd) {
        this.controller = controller;
        this.pendingAd = pendingAd;
    }

    @Override
    public void run() {
        if (pendingAd != null) {
            Logger.printLog(Log.DEBUG, "AcdAd-Test", pendingAd.placementName + ": cancelled");
            // The request is removed before refresh is called, so refresh runs with the cancelled
            // request already gone from the list.
            controller.initiativeRequests.remove(pendingAd);
            controller.refresh();
        }
    }
}
