package app.ads.init;

import android.os.Handler;

/**
 * Runnable that initializes the Toutiaomd SDK and then posts the task.
 */
public final class ToutiaomdInitRunnable implements Runnable {

    /** Target task for processing. */
    public final Runnable task;
    /** Posting handler. */
    public final Handler handler;

    /**
     * Constructor.
     * @param task Task to process.
     * @param handler Handler for posting.
     */
    public ToutiaomdInitRunnable(final Runnable task,
                   final Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Init runs on the thread executing this runnable. The task is then posted to the handler,
        // so it runs on that handler's thread.
        ToutiaomdInit.initAndPost(this.task, this.handler);
    }
}
