package app.progress;

import android.os.Handler;

/**
 * Schedule a Runnable after a given delay
 */
public class DelayedTask
{
	/**
	 * Cancel this DelayedTask
	 */
	public void cancel()
	{
		this.cancelled = true;
		// Removing the callback stops a pending run; the flag also stops a run already taken off
		// the queue.
		if (this.h != null && this.r != null)
		{
			this.h.removeCallbacks(this.r);
		}
		this.r = null;
	}

	/**
	 * Post the Runnable without delay
	 *
	 * @param runnable The Runnable to be run
	 */
	public void post(Runnable runnable)
	{
		// A no-argument Handler binds to the calling thread's Looper, so post must be called on a
		// thread that has one.
		this.schedule(0, 0, false, new Handler(), runnable);
	}

	/**
	 * Run the Runnable after the given delay
	 *
	 * @param runnable The Runnable to be run
	 * @param delay The delay
	 */
	public void postDelayed(Runnable runnable, long delay)
	{
		this.schedule(delay, 0, false, new Handler(), runnable);
	}

	public final void schedule(long delay, int interval, boolean repeats, final Handler handler, final Runnable task)
	{
		this.interval = interval;
		this.repeat = repeats;

		this.h = handler;
		this.cancelled = false;
		this.r = new Runnable() {
			@Override
			public void run()
			{
				// r is null after cancel, so a late run does nothing.
				if (cancelled || r == null)
				{
					return;
				}
				task.run();
				if (repeat)
				{
					// With interval 0 the next run is queued at once; post and postDelayed never
					// repeat.
					h.postDelayed(r, interval);
				}
			}
		};
		this.h.postDelayed(this.r, delay);
	}

	/** Whether this task is cancelled */
	public boolean cancelled;
	public Handler h;
	public Runnable r;
	public boolean repeat;
	public long interval;
}
