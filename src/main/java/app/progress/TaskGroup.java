/*
 * Shared state of merged tasks: subclasses implement execute; succeed or fail records the outcome
 * and posts one deferred pass completing every member task, which cancel stops.
 */
package app.progress;

import java.util.ArrayList;
import java.util.List;

import ad.tracking.event.ErrorInfo;

/**
 * TaskGroup represents a group of homogeneous Tasks
 *
 */
public abstract class TaskGroup
{
	public void cancel()
	{
		this.state = LoadStatus.CANCELED;

		if (this.timer != null)
		{
			this.timer.cancel();
			this.timer = null;
		}
	}

	public abstract void execute();

	public void succeed()
	{
		this.state = LoadStatus.SUCCESS;

		// Non-null timer means a pass is already posted, so repeated outcome calls post no second
		// one.
		if (this.timer == null)
		{
			this.timer = new DelayedTask();
			this.timer.post(new Runnable() {
				@Override
				public void run()
				{
					// Copied because each t.succeed releases t, removing it from tasks.
					for (Task t : new ArrayList<Task>(tasks))
					{
						t.succeed();
					}
				}
			});
		}
	}

	public void fail(final ErrorInfo error)
	{
		this.state = LoadStatus.FAILED;

		if (this.timer == null)
		{
			this.timer = new DelayedTask();
			this.timer.post(new Runnable() {
				@Override
				public void run()
				{
					for (Task t : new ArrayList<Task>(tasks))
					{
						t.fail(error);
					}
				}
			});
		}
	}

	public LoadStatus state = LoadStatus.INIT;
	public final List<Task> tasks = new ArrayList<Task>();
	public DelayedTask timer;
}
