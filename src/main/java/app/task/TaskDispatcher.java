package app.task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.autopilot.util.Logger;

/**
 * Two groups are maintained. One is the running group with limited max number of tasks, while
 * the other is waiting group where tasks are still waiting for dispatch and idle.
 * <p>
 * Tasks are dispatched in the range of pre-set maximum concurrent number.
 * A new task that conflicts with the first task of an existing group joins that group and its batch.
 */
public class TaskDispatcher {
    public TaskDispatcher(int tasks) {
        // The limit counts running groups, not tasks. A group of many tasks takes one slot.
        maxConcurrent = tasks;
        runningGroups = new ArrayList<>(maxConcurrent);
        waitingGroups = new ArrayList<>();
        autoDispatch = true;
    }

    public int maxConcurrent;
    public List<List<Task>> runningGroups;
    public List<List<Task>> waitingGroups;

    public boolean autoDispatch;
    public HandlerTimer scheduler;

    public void enqueue(Task task) {
        task.dispatcher = this;
        // A task that joins a running group is neither started nor dispatched here.
        if (addToGroup(task, runningGroups) >= 0) {
            // Find conflict. Do nothing.
        } else {
            // Enqueue
            if (addToGroup(task, waitingGroups) >= 0) {
                // Find conflict. Do nothing.
            } else {
                int groupIdx = waitingGroups.size();
                List<Task> group = new ArrayList<>();
                group.add(task);
                waitingGroups.add(group);
            }
            Logger.d(new StringBuilder().append("Wait List:")
                    .append(waitingGroups.size())
                    .append("  Work List:")
                    .append(runningGroups.size())
                    .toString());

            // Runs for both a new waiting group and a joined one.
            if (autoDispatch) {
                dispatch();
            }
        }
    }

    /**
     * Returns the index of the joined group, or -1. Only each group's first task is compared. The
     * moved task takes the new batch's state, and its old batch gets onAllTasksDone if left empty.
     */
    public final int addToGroup(Task task, List<List<Task>> groups) {
        for (int i = 0; i < groups.size(); i++) {
            List<Task> group = groups.get(i);
            if (group.isEmpty()) continue;
            Task firstTask = group.get(0);
            if (task.conflictsWith(firstTask)) {
                TaskBatch owner = task.owner;
                owner.tasks.remove(task);
                if (owner.tasks != null && owner.tasks.isEmpty()) {
                    owner.onAllTasksDone();
                }
                owner = firstTask.owner;
                task.owner = owner;
                task.state = owner.state;
                if (!owner.tasks.contains(task)) {
                    owner.tasks.add(task);
                }
                group.add(task);
                return i;
            }
        }
        return -1;
    }

    public void dispatch() {
        // Moves whole groups, oldest first, until maxConcurrent groups run. With maxConcurrent 0,
        // nothing is ever dispatched.
        while (runningGroups.size() < maxConcurrent && waitingGroups.size() > 0) {
            List<Task> group = waitingGroups.get(0);
            waitingGroups.remove(0);
            runningGroups.add(group);

            // Iterates a copy, because start() may finish a task and remove it from the group.
            for (Task task : new ArrayList<>(group)) {
                task.start();
                Logger.d("Start task:" + task);
            }
        }

        Logger.d(new StringBuilder().append("Wait List:")
                .append(waitingGroups.size())
                .append("  Work List:")
                .append(runningGroups.size())
                .toString());
    }

    /**
     * Returns false if the task is in no group. An emptied group is dropped so it no longer holds
     * a running slot.
     */
    public final boolean removeFromGroup(Task task, List<List<Task>> groups) {
        boolean succeeded = false;

        List<Task> group = null;
        for (Iterator<List<Task>> i = groups.iterator(); i.hasNext(); ) {
            group = i.next();
            if (group.contains(task)) {
                group.remove(task);
                succeeded = true;
                break;
            }
        }

        if (succeeded && group.isEmpty()) {
            groups.remove(group);
        }

        return succeeded;
    }
}
