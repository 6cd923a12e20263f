package app.ads.init;

import android.os.Handler;

/**
 * Runnable that initializes the Kuaishou SDK and then posts the task.
 */
public final class KuaishouInitRunnable implements Runnable {

    /** Target task for processing. */
    public final Runnable task;
    /** Posting handler. */
    public final Handler handler;

    /**
     * Constructor.
     * @param task Task to process.
     * @param handler Handler for posting.
     */
    public KuaishouInitRunnable(final Runnable task,
                         final Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The SDK init runs on the executing thread. The task is posted to the handler afterwards
        // and runs on its thread.
        KuaishouInit.initAndPost(this.task, this.handler);
    }
}
