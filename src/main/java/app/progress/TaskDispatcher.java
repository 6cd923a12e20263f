package app.progress;

import java.util.ArrayList;
import java.util.List;

import app.helpers.AppHelpers;
import ad.tracking.event.Logger;

/**
 *
 * TaskDispatcher manages and dispatches Tasks
 *
 * When a Task is added, it is first merged with Tasks in {@link #workList}. Then it is merged with Tasks in {@link #waitList}.
 * If there are no Task to be merged, it is added to {@link #waitList}
 *
 * When a Task completes, it is removed from the corresponding list. Then a posted run of {@link #dispatch()}
 * moves task groups from {@link #waitList} to {@link #workList} up to the capacity and starts them.
 *
 *
 */
public class TaskDispatcher
{
	/**
	 * Capacity limits the number of groups in the work list, not the number of tasks.
	 */
	public TaskDispatcher(int capacity)
	{
		this.capacity = capacity;
		this.workList = new ArrayList<List<Task>>(capacity);
		this.waitList = new ArrayList<List<Task>>();
		this.autoStart = true;
	}

	public TaskDispatcher(int capacity, boolean autoStart)
	{
		this.capacity = capacity;
		this.workList = new ArrayList<List<Task>>(capacity);
		this.waitList = new ArrayList<List<Task>>();
		this.autoStart = autoStart;
	}

	/**
	 * Add a Task to the TaskDispatcher
	 *
	 * The Task may be merged with other Tasks.
	 *
	 * @param task Task to be added
	 * @param front Whether the Task should be added to the head of the queue
	 */
	public void add(Task task, boolean front)
	{
		if (task != null)
		{
			task.queue = this;
			// A task merged into a working group is already covered by that group's run, so no
			// dispatch is needed.
			int i = this.addToGroup(task, this.workList);
			if (i >= 0)
			{
				return;
			}
			i = this.addToGroup(task, this.waitList);
			if (i < 0)
			{
				// Index of the new group, taken before it is appended.
				i = this.waitList.size();
				List<Task> tg = new ArrayList<Task>();
				tg.add(task);
				this.waitList.add(tg);
			}
			// The whole group moves to the head, including tasks merged into it earlier.
			if (front && i != 0)
			{
				List<Task> g = this.waitList.remove(i);
				this.waitList.add(0, g);
			}

			StringBuilder sb = AppHelpers.newBuilderString("Wait List:");
			AppHelpers.appendListSize(this.waitList, sb, "  Work List:");
			sb.append(this.workList.size());
			Logger.logDebug(sb.toString());

			// Without autoStart, waiting groups start only on an explicit dispatch or on the
			// dispatch posted after a task finishes.
			if (this.autoStart)
			{
				this.dispatch();
			}
		}
	}

	/**
	 * Checks only the first task of each group, asking the new task's canMerge. The task leaves
	 * its old group, which is canceled if left empty. Returns the group index, or -1.
	 */
	public final int addToGroup(Task task, List<List<Task>> lists)
	{
		for (int i = 0, size = lists.size(); i < size; i++)
		{
			List<Task> tg = lists.get(i);
			if (tg.isEmpty() == false)
			{
				Task original = tg.get(0);
				if (task.canMerge(original))
				{
					TaskGroup tgroup = task.group;
					tgroup.tasks.remove(task);
					if (tgroup.tasks.isEmpty())
					{
						tgroup.cancel();
					}
					task.group = original.group;
					// Copying the group state lets start() run an INIT group and skip a running
					// one.
					task.state = original.group.state;
					if (task.group.tasks.contains(task) == false)
					{
						task.group.tasks.add(task);
					}
					tg.add(task);
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Cancel all Tasks
	 */
	public void cancelAll()
	{
		// Only the wait list is emptied. The loop ends because each cancel goes through
		// onTaskDone, which drops the task and any group left empty; this needs task.queue to be
		// this dispatcher.
		while (this.waitList.isEmpty() == false)
		{
			List<Task> tg = this.waitList.get(0);
			while (tg.isEmpty() == false)
			{
				Task t = tg.get(0);
				t.cancel();
			}
		}
	}

	/**
	 * Start the TaskDispatcher
	 *
	 * Moves task groups from the wait list to the work list while the capacity allows and starts their Tasks.
	 */
	public void dispatch()
	{
		// For example, with capacity 2, one working group and three waiting, only the first
		// waiting group moves.
		while (this.workList.size() < this.capacity && this.waitList.size() > 0)
		{
			List<Task> tg = this.waitList.get(0);
			this.waitList.remove(0);
			this.workList.add(tg);
			// Iterating a copy keeps the loop valid if a start ends a task and removes it from tg.
			List<Task> ts = new ArrayList<Task>(tg);
			for (Task t : ts)
			{
				t.start();

				Logger.logDebug("Start task:" + t);
			}
		}

		StringBuilder sb = AppHelpers.newBuilderString("Wait List:");
		AppHelpers.appendListSize(this.waitList, sb, "  Work List:");
		sb.append(this.workList.size());
		Logger.logDebug(sb.toString());
	}

	/**
	 * Return all waiting Tasks
	 *
	 * @return A new list containing all Tasks in the wait list of the receiving TaskDispatcher.
	 */
	public List<Task> getAllTasks()
	{
		// Includes waiting tasks only, not working ones.
		List<Task> ts = new ArrayList<Task>();
		for (List<Task> l : this.waitList)
		{
			ts.addAll(l);
		}
		return ts;
	}

	/**
	 * Return the number of tasks
	 *
	 * @return The number of tasks in the receiving TaskDispatcher.
	 */
	public int countTasks()
	{
		int c = 0;
		for (List<Task> l : this.workList)
		{
			c += l.size();
		}
		for (List<Task> l : this.waitList)
		{
			c += l.size();
		}
		// Work-list and wait-list entries are both counted per task.
		return c;
	}

	public final boolean removeTask(Task task, List<List<Task>> lists)
	{
		boolean removed = false;
		List<Task> list = null;
		for (List<Task> l : lists)
		{
			if (l.remove(task))
			{
				removed = true;
				list = l;
				break;
			}
		}

		// Dropping an empty group frees its work-list slot for the next dispatch.
		if (removed && list.isEmpty())
		{
			lists.remove(list);
		}
		return removed;
	}

	/**
	 * Notify that the task is done
	 *
	 * @param task The task that is done
	 */
	public void onTaskDone(Task task)
	{
		boolean removed = this.removeTask(task, this.workList);
		if (!removed)
		{
			this.removeTask(task, this.waitList);
		}
		if (this.workList.isEmpty() && this.waitList.isEmpty())
		{
			Logger.logDebug("Task dispatcher becomes empty.");
		}

		// Canceling the pending run collapses several completions into one dispatch. Posting keeps
		// dispatch from running inside a task's release.
		if (this.timer != null)
		{
			this.timer.cancel();
		}
		this.timer = new DelayedTask();
		this.timer.post(new Runnable() {
			@Override
			public void run()
			{
				dispatch();
			}
		});
	}

	public List<List<Task>> waitList;
	public List<List<Task>> workList;
	public int capacity = 0;

	public boolean autoStart;
	public DelayedTask timer;
}
