/*
 * Removes from the controller's ad pool every ad whose load activity is this activity, compared by
 * reference; matches are gathered in one pass and removed in a second.
 */
package ad.placement;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import ad.core.BaseAd;

/**
 * Removes every pooled ad that was loaded with the given activity.
 */
public class ActivityCleaner implements Runnable {
        public void run() {
            List<BaseAd> toRemove = null;
            for (final BaseAd ad : controller.adPool) {
                if (activity == ad.getLoadActivity()) {
                    // The list is created only on the first match, so nothing is allocated when no
                    // ad matches.
                    if (toRemove == null) {
                        toRemove = new ArrayList<BaseAd>();
                    }
                    toRemove.add(ad);
                }
            }

            if (toRemove != null) {
                // Removal runs after the scan is done, so removeAd is never called while adPool is
                // being iterated.
                for (final BaseAd ad : toRemove) {
                    controller.removeAd(ad);
                }
            }
        }

        public ActivityCleaner(AdPlacementController controller, Activity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        public final AdPlacementController controller;
        public final Activity activity;
    }
