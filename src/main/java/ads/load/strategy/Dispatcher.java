/*
 * Runs one waterfall group's tasks with an optional timeout and reports the end of the group to
 * the FinishCallback that dispatchWithDelay installs.
 */
package ads.load.strategy;

import app.progress.DelayedTask;
import app.progress.Task;
import app.progress.TaskDispatcher;

public class Dispatcher extends TaskDispatcher {
    public DelayedTask timer2;

    public FinishCallback callback;

    public Dispatcher(int mode) {
        super(mode, false);

    }

    /**
     * An empty group finishes at once without dispatching. Otherwise a positive delay arms a timer
     * that cancels the remaining tasks and finishes, and 0 cancels and finishes immediately. A
     * negative delay sets no timer, so the group ends only when its last task is done.
     */
    public void dispatchWithDelay(long delay, FinishCallback cb) {
        callback = cb;
        if (timer2 != null) {
            timer2.cancel();
        }
        if (countTasks() == 0) {
            notifyFinished();
        } else {
            if (delay > 0) {
                timer2 = new DelayedTask();
                timer2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelAll();
                        notifyFinished();
                    }
                }, delay);
            } else if (delay == 0) {
                cancelAll();
                notifyFinished();
            }
            dispatch();
        }
    }

    @Override
    public void onTaskDone(Task task) {
        super.onTaskDone(task);
        if (countTasks() == 0) {
            notifyFinished();
        }
    }

    /**
     * Cancels the timeout so it cannot fire after the group has already finished.
     */
    public final void notifyFinished() {
        if (timer2 != null) {
            timer2.cancel();
        }
        if (callback != null) {
            callback.onDispatcherFinished();
        }
    }

    public interface FinishCallback {
        void onDispatcherFinished();
    }
}
