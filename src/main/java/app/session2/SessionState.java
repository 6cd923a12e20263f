/*
 * Static session state and helpers shared by SessionReceiver and by code that records ad clicks.
 */
package app.session2;

import java.util.HashMap;

import app.progress.DelayedTask;
import ad.tracking.event.ThreadHelper;

public class SessionState {

    // 静态共享变量sessionActive，表明当前是否处于会话中（收到SESSION_START后为true）。
    public static volatile boolean sessionActive = false;

    // 会话结束后延迟统计广告机会的任务，每次收到会话广播时都会取消。
    public static DelayedTask sessionTracker;

    // 记录AdClick数据，放入工作线程的异步任务中。
    public static synchronized void postAdClickUpdate(HashMap<String, String> info, String meta, long clickTime) {
        // Only posts the task here; the provider call runs later on the work thread, in the order
        // the tasks were posted.
        ThreadHelper.Holder.instance.workHandler.post(new AdClickTask(info, meta, clickTime));
    }
}
