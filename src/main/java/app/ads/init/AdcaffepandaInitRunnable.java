package app.ads.init;

import android.os.Handler;

/**
 * Runnable that initializes the Adcaffepanda SDK and then posts the task.
 */
public final class AdcaffepandaInitRunnable implements Runnable {

    /** Target task for processing. */
    public final Runnable task;
    /** Posting handler. */
    public final Handler handler;

    /**
     * Constructor.
     * @param task Task to process.
     * @param handler Handler for posting.
     */
    public AdcaffepandaInitRunnable(final Runnable task,
                          final Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The SDK init runs on whatever thread executes this runnable. The task itself runs later
        // on the thread of the handler's looper.
        AdcaffepandaInit.initAndPost(this.task, this.handler);
    }
}
