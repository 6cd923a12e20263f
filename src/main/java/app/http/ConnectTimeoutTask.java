package app.http;

import ad.tracking.event.ErrorInfo;

public class ConnectTimeoutTask implements Runnable
{
	public ConnectTimeoutTask(HttpTask connection)
	{
		this.connection = connection;
	}

	@Override
	public void run()
	{
		// The state is set first so the listener already sees Failed.
		this.connection.state = HttpTask.State.Failed;

		if (this.connection.listener != null)
		{
			this.connection.listener.onFailure(this.connection, new ErrorInfo(-107, "Connect timeout"));
		}
		// Cleared after a single failure report.
		this.connection.cleanListeners();
	}

	public final HttpTask connection;
}
