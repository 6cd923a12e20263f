/*
 * Runs a task and then wakes the thread waiting on the given lock; ListenerCache.dispatch uses
 * this to block until the main thread has finished the task.
 */
package app.event.cache;

public class RunAndNotifyTask implements Runnable {

    // Members.
    public final Runnable task;
    public final Object lock;

    // Constructor.
    public RunAndNotifyTask(ListenerCache cache, Runnable task, Object lock) {
        this.task = task;
        this.lock = lock;
    }

    @Override
    public void run() {
        task.run();
        synchronized (lock) {
            lock.notify();
        }
    }
}
