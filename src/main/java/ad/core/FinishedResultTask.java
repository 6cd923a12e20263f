/*
 * Success counterpart of FailureNotifier: it cancels any pending result task on timeoutTimer and
 * posts SuccessResultTask with the ad list through a new DelayedTask.
 */
package ad.core;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

import app.progress.DelayedTask;
import ad.tracking.event.Logger;

public class FinishedResultTask implements Runnable {

    public final AdAdapter adapter;
    public final List adapters;

    public FinishedResultTask(AdAdapter adapter, List adapters) {
        this.adapter = adapter;
        this.adapters = adapters;
    }

    @Override
    public void run() {
        if (adapter.timeoutTimer != null) {
            adapter.timeoutTimer.cancel();
        }
        if (Logger.isDebuggable()) {
            Logger.printLog(Log.DEBUG, "AcbAd", "onLoadFinished ad(vendor="
                    + adapter.config.adInfo + ", ids=" + Arrays.asList(adapter.config.ids));
        }
        // Both notifiers share timeoutTimer, so a failure posted later can still replace this
        // success before it runs.
        adapter.timeoutTimer = new DelayedTask();
        adapter.timeoutTimer.post(new SuccessResultTask(adapter, adapters));
    }
}
