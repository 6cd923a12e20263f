package app.ads.init;

import android.os.Handler;

/**
 * Runnable that initializes the Gdt SDK and then posts the task.
 */
public final class GdtInitRunnable implements Runnable {

    /** Target task for processing. */
    public final Runnable task;
    /** Posting handler. */
    public final Handler handler;

    /**
     * Constructor.
     * @param task Task to process.
     * @param handler Handler for posting.
     */
    public GdtInitRunnable(final Runnable task,
                              final Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Init happens on the executing thread first. The task then goes to the handler, so it
        // runs on that handler's thread.
        GdtInit.initAndPost(this.task, this.handler);
    }
}
