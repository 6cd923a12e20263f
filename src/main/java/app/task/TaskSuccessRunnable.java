/*
 * Calls dispatch on its dispatcher; Task.finish posts one so that freed running slots are
 * refilled.
 */
package app.task;

public class TaskSuccessRunnable implements Runnable {
    public final TaskDispatcher task;
    public TaskSuccessRunnable(TaskDispatcher task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dispatch();
    }
}
