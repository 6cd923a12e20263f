/*
 * Turns activity lifecycle callbacks into page events and tracks whether the app has any started
 * activity. On resume it builds an ActivityEvent with the class name, the resume time and the
 * previous page name, sends it and keeps it as the current page. On pause it sends a copy of that
 * event stamped with the pause time and the elapsed duration, then clears it. The static fields
 * are shared by every instance and hold the page chain between callbacks. The start count drives
 * showing and hiding the picker.
 */
package app.log.config2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.embedapplog.IPicker;

import java.util.HashSet;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Name of the last paused page, used as the previous page on the next resume and cleared once
     * no activity is started.
     */
    public static String currentActivityName;
    /**
     * Event of the page resumed most recently, or null after it has been paused.
     */
    public static ActivityEvent currentActivity;
    public static long lastResumeTime;
    /**
     * Started activities counted up in onActivityStarted; onActivityStopped lowers it only while
     * currentActivityName is non-null.
     */
    public static int activityStartCount;
    public static Object currentActivityRef;
    /**
     * Hash codes of activities created but not yet resumed, which decides the launch type on
     * resume.
     */
    public static final HashSet<Integer> resumedActivityHashes = new HashSet<>(8);
    public final IPicker picker;

    public ActivityLifecycleTracker(IPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity != null) {
            currentActivityName = currentActivity.activityName;
            SessionTracker session = currentActivity;
            long now = System.currentTimeMillis();
            lastResumeTime = now;
            // The copy carries the pause time, while the original keeps its resume time so the
            // duration can be taken from it.
            ActivityEvent event = (ActivityEvent) session.copy();
            event.timestamp = now;
            // Resumed at 1000 and paused at 4500 gives 3500; a negative value, from the clock
            // moving back, is logged and not stored.
            long duration = now - session.timestamp;
            if (duration >= 0L) {
                event.duration = duration;
            } else {
                TeaLogger.logError(null);
            }
            EventSender.send(event);
            currentActivity = null;
            // Child activities leave the reference held by their parent activity untouched.
            if (!activity.isChild()) {
                currentActivityRef = null;
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String previousActivity;
        long now = System.currentTimeMillis();
        String className = activity.getClass().getName();
        String localCurrentActivityName = currentActivityName;
        ActivityEvent currentActivity = new ActivityEvent();
        currentActivity.activityName = !TextUtils.isEmpty("") ? className + ":" + "" : className;
        currentActivity.timestamp = now;
        currentActivity.duration = -1L;
        // A first resume, or one after every activity has stopped, records an empty previous page
        // instead of null.
        previousActivity = localCurrentActivityName == null ? "" : localCurrentActivityName;
        currentActivity.previousActivity = previousActivity;
        EventSender.send(currentActivity);
        ActivityLifecycleTracker.currentActivity = currentActivity;
        // The first resume after onCreate removes the hash and gets 0; any later resume of the
        // same activity finds no hash and gets 1.
        currentActivity.launchType = !resumedActivityHashes.remove(activity.hashCode()) ? 1 : 0;
        if (!activity.isChild()) {
            try {
                // Touching the decor view inside the try means a failure reaching the window is
                // logged and the reference is not stored.
                activity.getWindow().getDecorView().hashCode();
                currentActivityRef = activity;
            } catch (Exception e) {
                TeaLogger.logError(e);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        resumedActivityHashes.add(activity.hashCode());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityStartCount++;
        // Shown only on the move from zero to one started activity, so later starts do not call
        // the picker again.
        if (activityStartCount == 1 && picker != null) {
            picker.show(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (currentActivityName != null) {
            activityStartCount--;
            // With no activity left started, the page chain and resume time are reset, so the next
            // resume has no previous page.
            if (activityStartCount <= 0) {
                currentActivityName = null;
                lastResumeTime = 0L;
                if (picker != null) {
                    picker.show(false);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops hashes of activities destroyed before a resume so the set does not keep growing.
        resumedActivityHashes.remove(activity.hashCode());
    }
}
