/*
 * Defers removing one ad until the task is run, and reaches the controller through the callback's
 * controller field instead of holding a controller reference itself.
 */
package ad.placement;

import ad.core.BaseAd;

/**
 * Hands an ad to the controller's removeAd.
 */
public class DispatchTask implements Runnable {
    public final AdPlacementController.ListenerCallback listener;
    public final BaseAd result;

    public DispatchTask(AdPlacementController.ListenerCallback listener, BaseAd adResult) {
        this.listener = listener;
        this.result = adResult;
    }

    @Override
    public void run() {
        listener.controller.removeAd(this.result);
    }
}
