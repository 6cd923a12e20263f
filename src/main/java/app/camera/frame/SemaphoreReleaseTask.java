package app.camera.frame;

import java.util.concurrent.Semaphore;

public final class SemaphoreReleaseTask implements Runnable {
    public final Runnable task;
    public final Semaphore semaphore;

    public SemaphoreReleaseTask(Runnable runnable, Semaphore semaphore) {
        super();
        this.task = runnable;
        this.semaphore = semaphore;
    }

    /**
     * The permit is released when task returns normally. An exception from task releases it
     * too.
     */
    @Override
    public final void run() {
        try {
            this.task.run();
        } finally {
            this.semaphore.release();
        }
    }
}
