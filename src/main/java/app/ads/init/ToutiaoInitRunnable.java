package app.ads.init;

import android.os.Handler;

/**
 * Runnable that initializes the Toutiao SDK and then posts the task.
 */
public final class ToutiaoInitRunnable implements Runnable {

    /** Target task for processing. */
    public final Runnable task;
    /** Posting handler. */
    public final Handler handler;

    /**
     * Constructor.
     * @param task Task to process.
     * @param handler Handler for posting.
     */
    public ToutiaoInitRunnable(final Runnable task,
                          final Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Runs the SDK init on the executing thread, then posts the task so it runs on the
        // handler's thread.
        ToutiaoInit.initAndPost(this.task, this.handler);
    }
}
