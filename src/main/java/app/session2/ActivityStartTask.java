/*
 * Counts a started activity in SessionManager and, when it is the first visible one, starts a
 * session. It cancels any pending end-of-session timer, registers the close-system-dialogs
 * receiver and broadcasts SESSION_START. After a recent recorded end it also builds
 * click-to-return data. ActivityStopTask is its counterpart and decrements the same counter.
 */
package app.session2;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.google.gson.JsonObject;

import net.vallara.AcbAds;
import ad.tracking.event.Logger;

public class ActivityStartTask implements Runnable {

    public final Activity activity;
    public final SessionManager manager;

    public ActivityStartTask(SessionManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.printLog(Log.DEBUG, "CommonSessionMgr", "onActivityStart(), start, activity = " + activity + ", thread id = " + Thread.currentThread().getId());

        try {
            // Cancels the deferred SESSION_END that ActivityStopTask may have scheduled, so
            // returning within that delay keeps the current session.
            manager.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A count of zero means no activity was visible, so the app is coming to the front.
        if (manager.activityCounter == 0) {
            // Cleared for the new session; ActivityStopTask reads this flag to choose between
            // ending the session at once and ending it after a delay.
            manager.receiverHolder.homePressed = false;
            if (manager.receiverHolder.receiver == null) {
                manager.receiverHolder.receiver = new ElementBase(manager.receiverHolder);
            }

            try {
                Context ctx = manager.receiverHolder.context;
                // A failure to register is swallowed, so the session still starts without the
                // receiver.
                ctx.getApplicationContext().registerReceiver(manager.receiverHolder.receiver, manager.receiverHolder.filter);
            } catch (Throwable e) {
            }

            Logger.printLog(Log.DEBUG, "CommonSessionMgr", "onActivityStart(), application goes to front, current time: " + SystemClock.elapsedRealtime() + ", thread id = " + Thread.currentThread().getId());

            Logger.printLog(Log.DEBUG, "CommonSessionMgr", "startSession(), start, thread id = " + Thread.currentThread().getId());
            manager.sendSessionBroadcast("net.acb.diverse.session.SESSION_START");
            long currentTimer = System.currentTimeMillis();
            // Requires a recorded endTime that is strictly between 0 and 600000 ms before now,
            // with the last session end strictly between 0 and 2000 ms after it. Example: endTime
            // 1000, lastSessionEnd 1500 and now 61000 give clickToReturnTime 60000.
            if (currentTimer - manager.endTime > 0 && currentTimer - manager.endTime < 600000 && manager.endTime != 0
                    && manager.lastSessionEnd - manager.endTime > 0 && manager.lastSessionEnd - manager.endTime < 2000) {
                JsonObject value = new JsonObject();
                value.addProperty("clickToReturnTime", currentTimer - manager.endTime);
                AcbAds.State adsState = AcbAds.getInstance().state;
                if (adsState.config.isInfoReportEnabled()) {
                    value.addProperty("infos", manager.endInfo);
                }
                // Resetting endTime makes this check fail until SessionEndTask records a new end,
                // so each recorded end is used at most once.
                manager.endTime = 0;
                manager.endInfo = null;
            }

            Logger.printLog(Log.DEBUG, "CommonSessionMgr", "startSession(), stop, thread id = " + Thread.currentThread().getId());
        }

        // Incremented on every start, not only the first, so it matches one decrement per stop in
        // ActivityStopTask.
        manager.activityCounter++;
        Logger.printLog(Log.DEBUG, "CommonSessionMgr", "onActivityStart(), end(), activityCounter = " + manager.activityCounter + ", thread id = " + Thread.currentThread().getId());
    }
}
