/*
 * Runs an action on a Handler after a delay, optionally repeating, and lets it be cancelled before
 * it runs.
 */
package app.task;

import android.os.Handler;

/**
 * A coordinator canceling scheduled tasks.
 */
public class HandlerTimer {
    public Handler handler;
    public Runnable task;
    public long intervalMs;
    public boolean repeating;
    public boolean cancelled;

    public void post(Runnable action) {
        // new Handler() uses the calling thread's looper, so post must be called on a thread that
        // has one.
        schedule(0, 0, false, new Handler(), action);
    }

    public final void schedule(int delayMs, final int intervalMs, final boolean repeating, final Handler handler,
                          final Runnable action) {
        this.intervalMs = intervalMs;
        this.repeating = repeating;
        this.handler = handler;
        cancelled = false;
        task = new Runnable() {

            public void run() {
                // The null check makes a run that was already dequeued when cancel cleared task do
                // nothing.
                if (!cancelled && task != null) {
                    action.run();

                    // The fields are read when the task runs, so new values of repeating or
                    // intervalMs take effect on the next repeat.
                    if (HandlerTimer.this.repeating) {
                        HandlerTimer.this.handler.postDelayed(task, HandlerTimer.this.intervalMs);
                    }
                }
            }
        };
        handler.postDelayed(task, delayMs);
    }

    public void cancel() {
        // The flag stops a queued run even if removeCallbacks below does not reach it.
        cancelled = true;

        if (handler != null) {
            handler.removeCallbacks(task);
        }
        task = null;
    }
}
