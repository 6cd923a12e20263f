package app.progress;

import ad.tracking.event.ErrorInfo;

/**
 * The super class of all tasks. Every Task has a {@link TaskGroup} whose execute and cancel will be managed by TaskGroup.
 *
 * Different Tasks can be merged if their method {@link #canMerge(Task)} returns true.
 * In this case, a Task's {@link TaskGroup} will be changed to the merged Task's {@link TaskGroup}, so that
 * only requests in the final TaskGroup will actually be executed
 *
 */
public abstract class Task
{
	public Task(TaskGroup group)
	{
		this.group = group;
		// A task joins its group's list at most once; the group must be non-null here.
		if (! this.group.tasks.contains(this))
		{
			this.group.tasks.add(this);
		}
	}

	/**
	 * Check if the receiving Task can be merged with other Task.
	 *
	 * @param other
	 * @return A boolean value indicating whether this Task can be merged with another Task.
	 */
	public boolean canMerge(Task other) { return false; }

	/**
	 * Start the Task
	 *
	 * The Task's group is executed if it has not been started yet.
	 */
	public void start()
	{
		// Only an INIT task starts. A task merged into a running group copies RUNNING, so it never
		// re-executes the group.
		if (this.state == LoadStatus.INIT)
		{
			this.state = LoadStatus.RUNNING;
			// Only the first task to start executes the group; later starters just become RUNNING.
			if (this.group.state == LoadStatus.INIT)
			{
				this.group.state = LoadStatus.RUNNING;
				this.group.execute();
			}
		}
	}

	/**
	 * Set the progress
	 *
	 * Subclasses need to override this to handle progress changes
	 *
	 * @param progress Progress value
	 */
	public void setProgress(float progress) {}

	/**
	 * Cancel the Task
	 */
	public void cancel()
	{
		this.state = LoadStatus.CANCELED;

		if (this.listener != null)
		{
			this.listener.onCancel(this);
		}

		this.release();
	}

	/**
	 * The Task has succeeded
	 */
	public void succeed()
	{
		this.state = LoadStatus.SUCCESS;

		if (this.listener != null)
		{
			this.listener.onSuccess(this);
		}

		this.release();
	}


	/**
	 * The Task has failed
	 *
	 * @param error ErrorInfo containing information about the failure
	 */
	public void fail(ErrorInfo error)
	{
		this.state = LoadStatus.FAILED;

		if (this.listener != null)
		{
			this.listener.onFailure(this, error);
		}

		this.release();
	}

	public final void release()
	{
		// Cleared first, so any later cancel, succeed or fail on this task reports nothing.
		this.listener = null;
		TaskGroup group = this.group;
		group.tasks.remove(this);
		// The last task leaving cancels the group, which drops any pending result delivery and
		// sets its state to CANCELED.
		if (group.tasks.isEmpty())
		{
			group.cancel();
		}

		if (this.queue != null)
		{
			// The dispatcher is told last, after the group lists are updated.
			this.queue.onTaskDone(this);
		}
	}

	public LoadStatus state = LoadStatus.INIT;
	public Object data;
	public TaskListener listener;
	public TaskGroup group;
	public TaskDispatcher queue;
}
