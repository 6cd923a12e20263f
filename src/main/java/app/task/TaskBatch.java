/*
 * Groups tasks that share one outcome; subclasses supply start and onAllTasksDone. notifyFailure
 * and notifySuccess set the batch state, then post one run that calls onFailed or onSucceeded on
 * each task.
 */
package app.task;

import java.util.ArrayList;
import java.util.List;

import app.autopilot.util.ErrorInfo;

public abstract class TaskBatch {
    /**
     * Tasks add themselves in their constructor and remove themselves in finish, and Task calls
     * onAllTasksDone when the list empties.
     */
    public final List<Task> tasks = new ArrayList<>();
    public TaskState state = TaskState.INIT;
    public HandlerTimer notifier;

    public abstract void onAllTasksDone();
    public abstract void start();


    public void notifyFailure(ErrorInfo info) {
        state = TaskState.FAILED;
        // Only the first notification posts a run; later calls change state only.
        if (notifier == null) {
            notifier = new HandlerTimer();
            notifier.post(new Runnable() {
                public void run() {
                    // Copied because each onFailed call ends in finish, which removes the task
                    // from tasks during the loop.
                    List<Task> group = new ArrayList<>(tasks);
                    for (Task task : group) {
                        if (task != null) {
                            task.onFailed(info);
                        }
                    }
                }
            });
        }
    }

    public void notifySuccess() {
        state = TaskState.SUCCESS;
        if (notifier == null) {
            notifier = new HandlerTimer();
            notifier.post(new Runnable() {
                public void run() {
                    List<Task> group = new ArrayList<>(tasks);
                    for (Task task : group) {
                        if (task != null) {
                            task.onSucceeded();
                        }
                    }
                }
            });
        }
    }
}
