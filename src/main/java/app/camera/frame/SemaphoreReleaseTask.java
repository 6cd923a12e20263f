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
     * The permit is released only when task returns normally. An exception from task leaves it
     * held.
     */
    @Override
    public final void run() {
        this.task.run();
        this.semaphore.release();
    }
}
