package ad.placement;

import android.content.Context;

/**
 * A Runnable to submit a request of the controller with a context and loader.
 */
public class ContextInitTask implements Runnable {
        public void run() {
            // Submits when the task runs, with the context and loader as given. LoadFinisher
            // submits with both null.
            AdPlacementController.submitRequest(controller, context, callback);
        }

        /**
         * @param controller the AdPlacementController
         * @param context the Context
         * @param callback the provided AdLoader
         */
        public ContextInitTask(AdPlacementController controller, Context context, AdLoader callback) {
            this.controller = controller;
            this.context = context;
            this.callback = callback;
        }

        public final AdPlacementController controller;
        public final Context context;
        public final AdLoader callback;
    }
