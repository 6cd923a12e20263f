/*
 * Runnable that, when run, passes its stored task, timeout and interval to a new HandlerTimer,
 * with both numbers narrowed from long to int and a Handler bound to the running thread's Looper.
 */
package app.topic;

import android.os.Handler;

import app.task.HandlerTimer;

public final class DelayedRunnable implements Runnable {
    public final long interval;
    public final Runnable task;
    public final long timeout;

    @Override
    public void run() {
        new HandlerTimer().schedule((int) this.timeout, (int) this.interval, true, new Handler(), this.task);
    }

    public DelayedRunnable(long interval, Runnable task, long timeout) {
        this.interval = interval;
        this.task = task;
        this.timeout = timeout;
    }
}
