/*
 * Tracks whether an ExpressAdView is really visible on screen and drives its auto-switching from
 * that. Checks come from pre-draw callbacks, from the host activity's resume and pause, and from
 * broadcasts, and all of them end in checkVisible. checkVisible works out visibility through a
 * chain of tests and acts on the view only when the result changes, switching, scheduling or
 * cancelling ads. Each active check arms a 500 ms DelayedTask, and pre-draw checks made in that
 * window collapse into one pendingCheck that VisibilityTimerTask runs when the timer fires.
 */
package ad.express.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.reflect.Field;

import ad.tracking.event.BroadcastListener;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.progress.DelayedTask;

@SuppressWarnings("WeakerAccess")
public class VisibilityChecker implements BroadcastListener {
    public interface VisibilityListener {
    }

    public ExpressAdView adView;
    public Activity activity;
    public VisibilityListener owner;

    /**
     * -1 until the first check, then 1 for visible and 0 for hidden; the -1 state makes the first
     * check always count as a change.
     */
    public int lastVisible = -1;
    /**
     * While false, checkVisible does nothing.
     */
    public volatile boolean active = false;
    /**
     * Non-null while a check ran less than 500 ms ago; pendingCheck records that another check was
     * requested during that window.
     */
    public DelayedTask timer;
    public boolean pendingCheck;

    /**
     * Pre-draw fires before every frame, so the check is posted instead of run inline, and
     * VisibilityCheckTask throttles how often it actually runs.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            new Handler().post(new VisibilityCheckTask(VisibilityChecker.this));
            return true;
        }
    };

    /**
     * Only resume and pause trigger a check, and only for the activity found for adView; events
     * from other activities are ignored.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == VisibilityChecker.this.activity) {
                checkVisible(VisibilityChecker.this);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == VisibilityChecker.this.activity) {
                checkVisible(VisibilityChecker.this);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * While active is false nothing happens, not even the timer rearm. The tests run in order and
     * stop at the first failure: activity found, root view present, view VISIBLE, screen on,
     * attached to a window, every ancestor VISIBLE, part of the view on screen, and finally the
     * activity's resumed flag. visible becomes true only when all of them pass and that flag reads
     * true, and each failure logs its reason with the elapsed time.
     */
    public static void checkVisible(VisibilityChecker checker) {
        if (checker.active) {
            View view = checker.adView;
            Activity activity = checker.activity;
            long startTime = System.currentTimeMillis();
            boolean visible = false;
            if (activity == null) {
                Logger.printLog(Log.DEBUG, "ExpressVisibleCheck", "checkVisible() Visible = " + visible + ", reason = " + "mActivity" + ", time = " + (System.currentTimeMillis() - startTime));
            } else if (view.getRootView() == null) {
                Logger.printLog(Log.DEBUG, "ExpressVisibleCheck", "checkVisible() Visible = " + visible + ", reason = " + "getRootView" + ", time = " + (System.currentTimeMillis() - startTime));
            } else if (view.getVisibility() != View.VISIBLE) {
                Logger.printLog(Log.DEBUG, "ExpressVisibleCheck", "checkVisible() Visible = " + visible + ", reason = "
                        + "getVisibility" + ", time = "
                        + (System.currentTimeMillis() - startTime));
            } else {
                boolean isScreenOn = false;
                try {
                    // Any exception while querying PowerManager leaves isScreenOn false, which
                    // counts as not visible.
                    PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                    isScreenOn = pm.isScreenOn();// 如果为true，则表示屏幕正常"亮"着，为false则表示屏幕"暗"或"黑"了
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isScreenOn) {
                    Logger.printLog(Log.DEBUG, "ExpressVisibleCheck", "checkVisible() Visible = " + visible + ", reason = " + "isScreenOn" + ", time = " + (System.currentTimeMillis() - startTime));
                } else { // First, check to see if it's attached to the window
                    // Attachment is read by reflection from View's field whose name ends in
                    // mAttachInfo, and a non-null value means attached; if no such field is found
                    // or reading it fails, the view counts as detached.
                    Field[] viewFields = View.class.getDeclaredFields();
                    boolean isAttachedToWindow = false;
                    for (int i = 0; i < viewFields.length; i++) {
                        Field f = viewFields[i];
                        if (f.getName().endsWith("mAttachInfo")) {
                            f.setAccessible(true);
                            try {
                                if (f.get(view) != null) {
                                    isAttachedToWindow = true;
                                }
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!isAttachedToWindow) { // If not, then it's not visible
                        Logger.printLog(Log.DEBUG, "ExpressVisibleCheck", "checkVisible() Visible = " + visible + ", reason = " + "isAttachedToWindow" + ", time = " + (System.currentTimeMillis() - startTime));
                    } else { // Second, check to see if the view or any of it's parents are hidden
                        View currentView = view;
                        boolean parentsVisible = true;
                        // Climbs parents while they are Views and stops at the first that is not
                        // VISIBLE, which is then named in the log.
                        while (currentView.getParent() != null && (currentView.getParent() instanceof View)) {
                            currentView = (View) currentView.getParent();
                            if (currentView.getVisibility() != View.VISIBLE) {
                                parentsVisible = false;
                                break;
                            }
                        }
                        if (!parentsVisible) { // If not, then it's not visible
                            Logger.printLog(Log.DEBUG, "ExpressVisibleCheck", "checkVisible() Visible = " + visible + ", reason = " + currentView + "not visible, time = " + (System.currentTimeMillis() - startTime));
                        } else { // Third, check to see if any part of the view is visible on screen
                            // getGlobalVisibleRect returns false when no part of the view falls
                            // within the visible screen area.
                            if (!view.getGlobalVisibleRect(new Rect())) {
                                Logger.printLog(Log.DEBUG, "ExpressVisibleCheck", "checkVisible() Visible = " + visible + ", reason = " + "getGlobalVisibleRect" + ", time = " + (System.currentTimeMillis() - startTime));
                            } else {
                                // Finally, check to see if we can know that the activity isn't paused
                                Field[] activityFields = Activity.class.getDeclaredFields();

                                // The resumed state is read by reflection from Activity's field
                                // ending in mResumed; if it is not found or cannot be read,
                                // visible stays false.
                                boolean find = false;
                                for (int i = 0; i < activityFields.length; i++) {
                                    Field f = activityFields[i];
                                    if (f.getName().endsWith("mResumed")) {
                                        f.setAccessible(true);

                                        try {
                                            visible = (Boolean) f.get(activity);
                                            Logger.printLog(Log.DEBUG, "ExpressVisibleCheck", "checkVisible() Visible = " + visible + ", reason = " + "mResumed" + ", time = " + (System.currentTimeMillis() - startTime));
                                            find = true;
                                            break;
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                if (!find) {
                                    Logger.printLog(Log.DEBUG, "ExpressVisibleCheck", "checkVisible() Visible = " + visible + " time = " + (System.currentTimeMillis() - startTime));
                                }
                            }
                        }
                    }
                }
            }

            // Acts only on the first check or when the result flips. For example, lastVisible 1
            // with visible true does nothing, while lastVisible 1 with visible false stores 0 and
            // cancels pending work.
            if (checker.lastVisible == -1 || (visible != (checker.lastVisible == 1))) {
                Logger.printLog(Log.DEBUG, "ExpressVisibleChange", "Visible Change! Visible = " + visible);
                checker.lastVisible = visible ? 1 : 0;

                // owner must be the ExpressAdView itself for this cast to succeed. The branch
                // below reads expressAdView.visibilityTracker, not the local visible value.
                final ExpressAdView expressAdView = (ExpressAdView) checker.owner;
                final ExpressAdView.SwitchTrigger switchTrigger = ExpressAdView.SwitchTrigger.Auto;

                // autoSwitchMode is a bit mask. Mode 3 both switches right away and schedules
                // periodic switching, while mode 1 only schedules and switches immediately only
                // when no container is shown yet.
                if (expressAdView.visibilityTracker.isVisible()) {
                    // bit 2: switch when the view becomes visible again
                    if ((expressAdView.autoSwitchMode & 2) == 2) {
                        expressAdView.switchAd(switchTrigger, ExpressAdView.SwitchReason.VisibilityChange);
                    }
                    // bit 1: periodic auto switch
                    if ((expressAdView.autoSwitchMode & 1) == 1) {
                        expressAdView.scheduleAutoSwitch();
                        if (expressAdView.adContainer == null) {
                            expressAdView.switchAd(switchTrigger, ExpressAdView.SwitchReason.AutoSwitch);
                        }
                    }
                } else {
                    // When hidden, the view stops periodic switching, cancels the current load and
                    // drops any preempt task, so no ad work runs off screen.
                    expressAdView.cancelAutoSwitch();
                    expressAdView.cancelLoad(false);
                    if (expressAdView.preemptTask != null) {
                        expressAdView.preemptTask.cancel();
                        expressAdView.preemptTask = null;
                    }
                }
            }

            // Every active check replaces any earlier timer with a new 500 ms one, so pre-draw
            // checks made in that window collapse into one.
            if (checker.timer != null) {
                checker.timer.cancel();
            }
            checker.timer = new DelayedTask();
            checker.timer.postDelayed(new VisibilityTimerTask(checker), 500L);
        }
    }

    /**
     * The activity is resolved once, here, from the view's context or its current parents; a null
     * result makes every later check report not visible.
     */
    public VisibilityChecker(ExpressAdView adView, VisibilityListener owner) {
        this.adView = adView;
        this.activity = findActivity(adView);
        this.owner = owner;
    }

    /**
     * Unwraps the ContextWrapper chain looking for an Activity. If the view's own context has
     * none, it repeats the search on each parent View in turn, and returns null when no Activity
     * is found anywhere.
     */
    public static Activity findActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        // 找不到找父控件的
        if (view.getParent() != null) {
            if (view.getParent() instanceof View) {
                View parentView = (View) view.getParent();
                return findActivity(parentView);
            }
        }

        return null;
    }

    /**
     * False before the first check as well as after a hidden result.
     */
    public boolean isVisible() {
        return (lastVisible == 1);
    }

    /**
     * Posted to ThreadHelper's mainHandler so that broadcast-driven checks run on the same thread
     * as the pre-draw and lifecycle checks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                checkVisible(VisibilityChecker.this);
            }
        });
    }
}
