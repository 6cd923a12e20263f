/*
 * Runnable that passes a stored error to AdLoader.deliverResult for one loader; load() posts it
 * delayed as the standby timeout.
 */
package ad.placement;

import ad.tracking.event.ErrorInfo;

public class AdFailedRunnable implements Runnable {
    public final AdLoader loader;
    public final ErrorInfo result;

    public AdFailedRunnable(AdLoader loader, ErrorInfo result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void run() {
        AdLoader.deliverResult(loader, result);
    }
}
