/*
 * When run, marks the HTTP task failed, reports a connect-timeout error to any listener, then
 * clears its listeners.
 */
package app.http;

import ad.tracking.event.ErrorInfo;

public class ConnectTimeoutTask implements Runnable
{
	public ConnectTimeoutTask(HttpTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		this.task.state = HttpTask.State.Failed;

		if (this.task.listener != null)
		{
			this.task.listener.onFailure(this.task, new ErrorInfo(-107, "Connect timeout"));
		}
		this.task.cleanListeners();
	}

	public final HttpTask task;
}
