package ad.placement;

import java.util.HashSet;

/**
 * Invokes every callback of the controller on a copy of its callback set, so
 * the set is only locked while it is copied.
 */
public class ListenerNotifier implements Runnable {
        public void run() {
            final HashSet<AdPlacementController.Prioritized> callbackCopy;
            synchronized (controller.callbacks) {
                callbackCopy = new HashSet<AdPlacementController.Prioritized>(controller.callbacks);
            }
            // Callbacks run outside the lock, so a callback that changes the set does not alter
            // the copy being iterated. Order follows the HashSet, not priority.
            for (final AdPlacementController.Prioritized callback : callbackCopy) {
                callback.execute();
            }
        }

        /**
         * @param controller the AdPlacementController
         */
        public ListenerNotifier(AdPlacementController controller) {
            this.controller = controller;
        }

        public final AdPlacementController controller;
    }
