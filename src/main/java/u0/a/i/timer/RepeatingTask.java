package u0.a.i.timer;

import android.os.Handler;

/**
 * Runs a task on a {@link Handler} after a delay and, if requested, again at a fixed interval
 * until {@link #cancel()} is called.
 */
public class RepeatingTask {

    public Runnable callback;
    public long intervalMillis;
    public boolean repeating;
    public Handler handler;

    public boolean cancelled;

    /**
     * Each call replaces the stored wrapper and clears the cancelled flag, so a task cancelled
     * earlier can be started again.
     */
    public final void start(int delayMillis, int intervalMillis, boolean repeating, Handler handler, Runnable callback) {
        this.intervalMillis = intervalMillis;
        this.repeating = repeating;

        this.handler = handler;
        this.cancelled = false;
        // The wrapper checks the flag before each run and posts itself again, so cancel() stops
        // both pending and future runs.
        this.callback = new Runnable() {
            @Override
            public void run() {
                if (cancelled || RepeatingTask.this.callback != this) {
                    return;
                }
                callback.run();
                if (RepeatingTask.this.repeating && RepeatingTask.this.callback == this) {
                    // Reposting happens after the callback returns, so the interval is measured
                    // from the end of one run.
                    RepeatingTask.this.handler.postDelayed(RepeatingTask.this.callback, RepeatingTask.this.intervalMillis);
                }
            }
        };
        handler.postDelayed(this.callback, delayMillis);
    }

    /**
     * Cancels execution of pending tasks.
     */
    public void cancel() {
        cancelled = true;
        if (handler != null) {
            handler.removeCallbacks(callback);
        }
        // Clearing the field also stops a wrapper that is already running from posting itself
        // again.
        callback = null;
    }

}
