/*
 * Last step of a failed load: moves RUNNING to FAILED, reports and notifies the listener only
 * while it is still set, and always ends with cancel.
 */
package ad.core;

import app.progress.LoadStatus;
import ad.tracking.event.ErrorInfo;

public class FailedResultTask implements Runnable {

    public final AdAdapter adapter;
    public final ErrorInfo error;

    public FailedResultTask(AdAdapter adapter, ErrorInfo error) {
        this.adapter = adapter;
        this.error = error;
    }

    @Override
    public void run() {
        // A CANCELED status is left as it is.
        if (adapter.status == LoadStatus.RUNNING) {
            adapter.status = LoadStatus.FAILED;
        }
        if (adapter.listener != null) {
            adapter.reportFailed(error, adapter.config.countPerLoad);
            adapter.listener.onAdResult(adapter, null, error);
        }
        adapter.cancel();
    }
}
