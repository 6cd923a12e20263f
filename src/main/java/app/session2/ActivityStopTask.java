/*
 * Counts a stopped activity in SessionManager and, when none remain, unregisters the
 * close-system-dialogs receiver and ends the session. If neither the home-key flag nor a back
 * press is set, the end is deferred by ten seconds on the work handler. A quick return through
 * ActivityStartTask can then cancel the timer. Otherwise endSession runs at once.
 */
package app.session2;

import android.content.Context;
import android.util.Log;

import app.progress.DelayedTask;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class ActivityStopTask implements Runnable {

    public final boolean backPressed;
    public final SessionManager manager;

    public ActivityStopTask(SessionManager manager, boolean backPressed) {
        this.manager = manager;
        this.backPressed = backPressed;
    }

    @Override
    public void run() {
        Logger.printLog(Log.DEBUG, "CommonSessionMgr", "onActivityStop(), start, activity counter = " + manager.activityCounter + ", thread id = " + Thread.currentThread().getId());
        // Clamped at zero so that an unmatched stop cannot drive the counter negative and make the
        // next start miss its zero check.
        manager.activityCounter--;
        if (manager.activityCounter < 0) {
            manager.activityCounter = 0;
            Logger.printLog(Log.ERROR, "CommonSessionMgr", "ERROR: activity count < 0 !!!");
        }

        if (manager.activityCounter == 0) {
            // Set to null after unregistering so that the next first start builds a new receiver.
            if (manager.receiverHolder.receiver != null) {
                try {
                    Context ctx = manager.receiverHolder.context;
                    ctx.getApplicationContext().unregisterReceiver(manager.receiverHolder.receiver);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                manager.receiverHolder.receiver = null;
            }

            if (!manager.receiverHolder.homePressed && !backPressed) {
                try {
                    manager.timer.cancel();
                    // The replacement DelayedTask is the timer that ActivityStartTask cancels when
                    // an activity starts within the delay.
                    manager.timer = new DelayedTask();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            Logger.printLog(Log.DEBUG, "CommonSessionMgr", "Trigger Session_end from timer");
                            Logger.printLog(Log.DEBUG, "CommonSessionMgr", "forceEndSession()");
                            // Resets the counter before ending so the session closes even if the
                            // count is out of step.
                            manager.activityCounter = 0;
                            manager.endSession();
                        }
                    };
                    // Fires after 10000 ms on the work handler; if scheduling throws, the
                    // exception is swallowed and this stop sends no session end.
                    manager.timer.schedule(10000, 0, false, ThreadHelper.Holder.instance.workHandler, runnable);
                } catch (Exception e) {
                }
            } else {
                // A home-key press or a back press ends the session immediately, without waiting.
                manager.endSession();
            }
        }

        Logger.printLog(Log.DEBUG, "CommonSessionMgr", "onActivityStop(), end, activityCounter = " + manager.activityCounter + ", isHomeKeyPressed = " + manager.receiverHolder.homePressed + ", isBackPressed = " + backPressed + ", thread id = " + Thread.currentThread().getId());
    }
}
