/*
 * Submits the controller's request with no context or loader, then checks whether its fetcher or
 * any of its three strategies is still running. If so, the controller is marked paused; otherwise
 * it is taken out of LoadMonitor's loading list.
 */
package ad.placement;

import ads.load.strategy.AdStrategy;

public class LoadFinisher implements Runnable {
    @Override
    public void run() {
        final boolean hasLoading;
        AdStrategy.State RUNNING = AdStrategy.State.RUNNING;

        AdPlacementController.submitRequest(controller, null, null);

        int hasLoading2 = 0;
        // Each later check runs only while no earlier one found activity, and a null component
        // counts as idle.
        if (controller.fetcher != null && controller.fetcher.isRunning()) {
            hasLoading2 = 1;
        }
        if (hasLoading2 == 0 && controller.loadStrategy != null && controller.loadStrategy.state == RUNNING) {
            hasLoading2 = 1;
        }
        if (hasLoading2 == 0 && controller.higherCpmStrategy != null && controller.higherCpmStrategy.state == RUNNING) {
            hasLoading2 = 1;
        }
        if (hasLoading2 == 0 && controller.preemptionStrategy != null && controller.preemptionStrategy.state == RUNNING) {
            hasLoading2 = 1;
        }
        hasLoading = hasLoading2 != 0;

        // While something is still loading the controller is only paused; otherwise it leaves the loading list.
        if (hasLoading) {
            controller.paused = true;
        } else {
            // Locks the LoadMonitor class, so this removal cannot interleave with LoadMonitor's
            // static synchronized methods such as schedule.
            synchronized (LoadMonitor.class) {
                LoadMonitor.loading.remove(controller);
            }
        }
    }

    /**
     * @param controller 当前controller
     */
    public LoadFinisher(AdPlacementController controller) {
        this.controller = controller;
    }

    public final AdPlacementController controller;
}
