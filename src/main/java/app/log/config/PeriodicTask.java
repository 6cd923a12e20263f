/*
 * Base class for scheduled network tasks, whose single entry point is getDelay. getDelay runs sync
 * only when isEnabled is true, a network is available, and getNextRunTime is at most one second
 * ahead. It returns the milliseconds to wait before the caller asks again. A successful sync
 * resets failCount and derives the wait from the updated getNextRunTime. A failure instead picks
 * the wait from getIntervals in turn.
 */
package app.log.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONException;

/**
 * 抽象的任务类
 */
public abstract class PeriodicTask {
    public final Context context;
    /**
     * The index into getIntervals for the next failure. It increases on each failed sync and
     * returns to 0 on success.
     */
    public int failCount = 0;
    public boolean succeeded;

    public PeriodicTask(Context context) {
        this.context = context;
    }

    public abstract boolean isEnabled();

    public abstract long getNextRunTime();

    public abstract long[] getIntervals();

    public abstract boolean sync() throws JSONException;

    public abstract String getTag();

    /**
     * Any exception, such as a missing connectivity service, is treated as offline.
     */
    private boolean isOnline() {
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null || !ni.isAvailable()) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * 可以理解成多久以后执行任务
     */
    public final long getDelay() {
        boolean valid = isEnabled();
        //确定网络可用
        if (valid) {
            valid = isOnline();
        }
        long delay;
        if (!valid) {
            // A disabled or offline task waits one minute and never calls sync.
            delay = 60 * 1000;
        } else {
            long now = System.currentTimeMillis();
            long time = getNextRunTime();
            // A run time within one second of now counts as due.
            if (time > now + 1000) {
                //还未到执行时间
                delay = time - now;
            } else {
                boolean worked;
                try {
                    worked = sync();
                } catch (Exception e) {
                    AppLogger.logError(e);
                    worked = false;
                }
                // On failure the delay is intervals[failCount % length], and failCount then
                // increments. With three intervals, the first failure uses index 0 and the fourth
                // wraps back to index 0.
                if (worked) {
                    //表示成功
                    failCount = 0;
                    //下次执行任务的延迟
                    delay = getNextRunTime() - System.currentTimeMillis();
                } else {
                	//执行任务失败的情况
                    long[] intervals = getIntervals();
                    //失败次数
                    int count = failCount++;
                    //异常的时候，尝试几次，每次尝试的延迟时间
                    delay = intervals[count % intervals.length];
                }

                // Logs the tag, the outcome and the chosen delay in milliseconds.
                Log.i("TeaLog", getTag() + " worked:" + worked + " " + delay);
            }
        }

        return delay;
    }

}
