/*
 * Wraps reevaluating the controller's loading state in a Runnable so it can be posted to a handler
 * or run later.
 */
package ad.placement;

/**
 * A Runnable to reevaluate the loading state.
 */
public class ControllerTask implements Runnable {
        public void run() {
            AdPlacementController.reevaluateLoading(controller);
        }

        public ControllerTask(AdPlacementController controller) {
            this.controller = controller;
        }

        public final AdPlacementController controller;
    }
