/*
 * Tracks activity lifecycle callbacks to keep a process-wide current activity and a
 * visible-activity list, and hands lifecycle events to the ad managers. Start and stop events are
 * posted as log tasks to the shared worker handler, so they run off the main thread in posting
 * order. Every start also posts a remote config fetch when a session is set. A one-time late
 * adapter initialization runs on the first start, before any resume has set the current activity.
 */
package ad.tracking.event;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.core.os.TraceCompat;

import java.lang.ref.SoftReference;

import ad.core.ActivityStack;
import ad.core.AdAdapterManager;
import ad.express.view.ExpressAdProvider;
import app.ads.sdk.nativead.NativeAdManager2;
import ads.interstitial.InterstitialManager;
import ads.rewarded.RewardedAdManager;
import app.ads.config.ConfigManager;
import app.helpers.AppHelpers;
import app.session2.ActivityStartLogTask;
import app.session2.ActivityStopLogTask;
import app.session2.SessionState;
import gartatia.config.GartaTiaSession;
import gartatia.config.RemoteFetchTask;
import gartatia.config.SessionHandle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final Application application;

    public ActivityTracker(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        GlobalState.currentActivityName = activity.getClass().getName();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only drop the reference if it points at this activity, so destroying a background
        // activity never clears the one in front.
        final SoftReference<Activity> activitySoftReference = GlobalState.currentActivity;
        if (activitySoftReference != null && activitySoftReference.get() != null) {
            if (activity == activitySoftReference.get()) {
                activitySoftReference.clear();
            }
        }

        // The created and visible lists are checked separately, so an activity found in both makes
        // each manager get notifyActivity twice before removal.
        if (ActivityStack.createdActivities.contains(activity)) {
            NativeAdManager2.getInstance().notifyActivity(activity);
            ExpressAdProvider.getInstance().notifyActivity(activity);
            InterstitialManager.getInstance().notifyActivity(activity);
            RewardedAdManager.getInstance().notifyActivity(activity);
            ActivityStack.createdActivities.remove(activity);
        }

        if (ActivityStack.visibleActivities.contains(activity)) {
            NativeAdManager2.getInstance().notifyActivity(activity);
            ExpressAdProvider.getInstance().notifyActivity(activity);
            RewardedAdManager.getInstance().notifyActivity(activity);
            InterstitialManager.getInstance().notifyActivity(activity);
            ActivityStack.visibleActivities.remove(activity);

        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        GlobalState.currentActivityName = activity.getClass().getName();
        // Visible until destroyed; the last one is the activity vendors load with (getTopActivity).
        if (!ActivityStack.visibleActivities.contains(activity)) {
            ActivityStack.visibleActivities.add(activity);
        }

        // Posting under the SessionState class lock orders this task with other code holding that
        // lock; the log task itself runs later on the worker thread.
        synchronized (SessionState.class) {
            ThreadHelper.Holder.instance.workHandler.post(new ActivityStartLogTask(activity));
        }

        // The field is only null before the first resume, because destroy clears the reference but
        // never nulls the field; so this block runs at most once per process.
        if (GlobalState.currentActivity == null) {
            GlobalState.currentActivity = new SoftReference<Activity>(activity);

            TraceCompat.beginSection(AppHelpers.newBuilderString("Trace#00").append(ActivityTracker.class.getSimpleName()).toString());
            try {

                // Any exception from adapter setup is swallowed so startup goes on, and the
                // finally block keeps the trace sections paired.
                AdAdapterManager.initLateAdapters(application);
            } catch (Exception e) {

            } finally {
                TraceCompat.endSection();
            }
        }

        // When no config is set yet, no fetch is posted; the cast below throws ClassCastException
        // if the config is some other SessionHandle type.
        final SessionHandle session = ConfigManager.config;
        if (session != null) {
            final GartaTiaSession gartaTiaSession = (GartaTiaSession) session;
            ThreadHelper.Holder.instance.workHandler.post(new RemoteFetchTask(gartaTiaSession, false));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity is the current one: ads loaded from now on are loaded with it (BaseAd),
        // not with the first activity of the process (the splash, finishing once the home is shown).
        GlobalState.currentActivity = new SoftReference<Activity>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Read now, on the main thread, because the posted task runs later, when the activity's
        // state may have changed.
        final boolean finishing = activity.isFinishing();
        synchronized (SessionState.class) {
            ThreadHelper.Holder.instance.workHandler.post(new ActivityStopLogTask(activity, finishing));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

}
