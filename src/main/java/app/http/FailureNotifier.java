/*
 * Runnable posted to a task's handler that marks the HttpTask as Failed and, if a completion
 * listener is still set, hands it the error.
 */
package app.http;

import ad.tracking.event.ErrorInfo;

public class FailureNotifier implements Runnable
{

    public final HttpTask task;

    public final ErrorInfo error;

    public FailureNotifier(final HttpTask task, final ErrorInfo error)
    {
        super();
        this.task = task;
        this.error = error;
    }

    @Override
    public void run()
    {
        this.task.state=HttpTask.State.Failed;
        if (this.task.listener != null)
        {
            this.task.listener.onFailure(this.task, this.error);
        }
    }
}
