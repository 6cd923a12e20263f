/*
 * Holds the session state shared by the activity start and stop tasks: the activity count, the
 * receiver holder, the end-of-session timer and the times used for click-to-return data.
 * endSession stamps lastSessionEnd, broadcasts SESSION_END and cancels the timer.
 * sendSessionBroadcast delivers both session actions to this app's own package.
 */
package app.session2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.progress.DelayedTask;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;

public class SessionManager {

    private static final String TAG = "CommonSessionMgr";

    public static SessionManager instance;

    public Context context;
    public ReceiverHolder receiverHolder;
    public DelayedTask timer;
    /**
     * Number of activities started but not yet stopped; zero means the app is in the background.
     */
    public int activityCounter;
    /**
     * Set by SessionEndTask; zero means no end is recorded, and ActivityStartTask sets it back to
     * zero once it has been used.
     */
    public long endTime;
    public String endInfo;
    /**
     * Wall-clock milliseconds of the last endSession call, which ActivityStartTask compares with
     * endTime.
     */
    public long lastSessionEnd;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager(GlobalState.context);
        }

        return instance;
    }

    public SessionManager(Context context) {
        this.context = context;
        receiverHolder = new ReceiverHolder(context);
        timer = new DelayedTask();
    }

    public final void endSession() {
        lastSessionEnd = System.currentTimeMillis();
        Logger.printLog(Log.DEBUG, TAG, "endSession(), start, thread id = " + Thread.currentThread().getId());
        sendSessionBroadcast("net.acb.diverse.session.SESSION_END");
        timer.cancel();
        Logger.printLog(Log.DEBUG, TAG, "endSession(), stop, thread id = " + Thread.currentThread().getId());
    }

    public final void sendSessionBroadcast(String action) {
        try {
            Logger.printLog(Log.DEBUG, TAG, "notify session , action: " + action);
            Intent intent = new Intent(action);
            // Setting the package keeps the session broadcast within this app.
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.sendBroadcast(intent);
        } catch (Throwable e) {
        }
    }
}
