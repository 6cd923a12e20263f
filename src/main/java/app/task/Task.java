package app.task;

import android.util.Log;

import app.autopilot.resource.ResourceDownloadListener;
import app.autopilot.util.ErrorInfo;
import app.autopilot.util.Logger;

/**
 * A unit of work in a TaskBatch. onFailed and onSucceeded both end in finish().
 */
public abstract class Task {
    public TaskBatch owner;

    public TaskCallback callback;

    public Task(TaskBatch owner) {
        this.owner = owner;
        // Registers with its batch on construction. The contains check keeps a single entry.
        if (!owner.tasks.contains(this)) {
            owner.tasks.add(this);
        }
    }

    public TaskState state = TaskState.INIT;
    public TaskDispatcher dispatcher;

    /**
     * Returns true if this task conflicts with the other one; a conflicting task joins the other task's group.
     */
    public boolean conflictsWith(Task other) {
        // By default no task conflicts, so each task gets its own group.
        return false;
    }

    public void start()  {
        // Only acts from INIT, so repeated calls do nothing.
        if (state == TaskState.INIT) {
            state = TaskState.RUNNING;

            // The first task started starts its batch. State is set before owner.start(), so a
            // reentrant start cannot start the batch twice.
            if (owner.state == TaskState.INIT) {
                owner.state = TaskState.RUNNING;
                owner.start();
            }
        }
    }

    /**
     * Call this specially in {@link #start() start()} to notify the task failure.
     */
    public void onFailed(ErrorInfo info) {
        state = TaskState.FAILED;
        if (callback != null) {
            // The callback must be a ResourceDownloadListener, or the cast throws.
            ResourceDownloadListener ownerTmp = (ResourceDownloadListener) callback;
            Logger.println(Log.DEBUG, "Autopilot-Fetch-Resource", "Failed: " + info
                    + "\ntopicID = '" + ownerTmp.topicId
                    + "', url = '" + ownerTmp.resource.getUrl() + "'");
        }

        finish();
    }

    /**
     * Call this specially in {@link #start() start()} to notify the task success.
     */
    public void onSucceeded() {
        state = TaskState.SUCCESS;
        if (callback != null) {
            ResourceDownloadListener ownerTmp = (ResourceDownloadListener) callback;
            // Only success removes from pendingTasks, so onComplete runs only after every pending
            // task has succeeded.
            ownerTmp.pendingTasks.remove(ownerTmp.task);
            if (ownerTmp.pendingTasks.isEmpty()) {
                Runnable runnable = ownerTmp.onComplete;
                if (runnable != null) {
                    runnable.run();
                }
            }
            Logger.println(Log.DEBUG, "Autopilot-Fetch-Resource", "Success:"
                    + "\ntopicID = '" + ownerTmp.topicId
                    + "', url = '" + ownerTmp.resource.getUrl() + "'");
        }

        finish();
    }

    /**
     * Clears the callback and removes this task from its batch and dispatcher.
     */
    public final void finish() {
        callback = null;

        owner.tasks.remove(this);

        // onAllTasksDone fires each time a finish leaves the batch empty.
        if (owner.tasks != null && owner.tasks.isEmpty()) {
            owner.onAllTasksDone();
        }

        if (dispatcher != null) {
            // A task sits in one group at most. Running groups are tried first, then waiting ones.
            if (!dispatcher.removeFromGroup(this, dispatcher.runningGroups)) {
                dispatcher.removeFromGroup(this, dispatcher.waitingGroups);
            }
            if (dispatcher.runningGroups.isEmpty() && dispatcher.waitingGroups.isEmpty()) {
                Logger.d("Task dispatcher becomes empty.");
            }

            // Cancel the pending dispatch and schedule a new one.
            if (dispatcher.scheduler != null) {
                dispatcher.scheduler.cancel();
            }

            // Dispatch is posted rather than called, so it runs after this callback returns.
            // Finishes in a row collapse into one dispatch.
            dispatcher.scheduler = new HandlerTimer();
            dispatcher.scheduler.post(new TaskSuccessRunnable(dispatcher));
        }
    }

    public void setProgress(float progress) {

    }
}
