/*
 * Holds the context, a TaskDispatcher and the listener that SubmitCallback notifies.
 */
package app.autopilot.events.upload;

import android.content.Context;

import app.task.TaskDispatcher;

public final class UploadManager {
	/**
	 * Twice the processor count minus one, for example 4 cores give 7 threads and 1 core gives 1
	 * thread.
	 */
	public static final int threadCount = Runtime.getRuntime().availableProcessors() * 2 - 1;

	public final TaskDispatcher executor;

	public final Context context;

	public interface UploadListener {
	}

	public UploadListener listener;

	public UploadManager(Context context) {
		this.context = context;
		executor = new TaskDispatcher(threadCount);
	}
}
