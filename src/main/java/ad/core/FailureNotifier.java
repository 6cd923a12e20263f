/*
 * Turns an error into a FailedResultTask posted through a new DelayedTask kept in timeoutTimer, in
 * place of any result task still pending there.
 */
package ad.core;

import android.util.Log;

import java.util.Arrays;

import app.progress.DelayedTask;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;

public class FailureNotifier implements Runnable {

    public final AdAdapter adapter;
    public final ErrorInfo error;

    public FailureNotifier(AdAdapter adapter, ErrorInfo error) {
        this.adapter = adapter;
        this.error = error;
    }

    @Override
    public void run() {
        // A result task that has not yet run is canceled in favor of this failure.
        if (adapter.timeoutTimer != null) {
            adapter.timeoutTimer.cancel();
        }
        if (Logger.isDebuggable()) {
            Logger.printLog(Log.DEBUG, "AcbAd", "onLoadFaild ad(vendor=" + adapter.config.adInfo + ", ids=" + Arrays.asList(adapter.config.ids) + ": " + error);
        }
        adapter.timeoutTimer = new DelayedTask();
        adapter.timeoutTimer.post(new FailedResultTask(adapter, error));
    }
}
