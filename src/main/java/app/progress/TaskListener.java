package app.progress;

import ad.tracking.event.ErrorInfo;

/**
 * TaskListener listens for all Task-related events
 */
public interface TaskListener
{
	/**
	 * Task clears its listener after calling one of these, so later outcome calls on that task
	 * report nothing.
	 */
	public void onSuccess(Task task);
	public void onFailure(Task task, ErrorInfo error);
	public void onCancel(Task task);
}
