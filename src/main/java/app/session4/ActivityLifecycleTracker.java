/*
 * Reports activity starts and stops to a session content provider, except for activities whose
 * exact class names were passed to the constructor. Each report puts the activity's unique name,
 * its class name plus its identity hash in hex, into a Bundle and sends it through
 * CommonUtils.callWithRetryOrEmpty to the URI from SessionProvider.getSessionUri. The result is
 * ignored, and the other lifecycle callbacks do nothing.
 */
package app.session4;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.HashSet;
import java.util.List;

import app.autopilot.util.Logger;
import app.common.CommonUtils;
import net.vallara.autopilot.session.SessionProvider;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

  /**
   * Matched against getClass().getName(), so only an exact class name is skipped; a subclass of a
   * listed activity is still reported.
   */
  public HashSet<String> mActivityClassNames;

  public ActivityLifecycleTracker(List<String> whiteActivityNames) {
    // Copied into a set, so duplicate names in the list collapse and each lookup is a hash check.
    mActivityClassNames = new HashSet<>(whiteActivityNames);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Despite the name this is the full class name without the hash suffix, and it is used only
    // for logging.
    String shortName = activity.getClass().getName();
    String fullName = getActivityUniqueName(activity);
    Logger.println(Log.DEBUG, "AutopilotActivityLifecycleCallbacks",
        "onActivityStart()  activity name = " + shortName);
    // The skip test uses the plain class name, not the unique name, so every instance of a listed
    // class is skipped.
    if (mActivityClassNames.contains(activity.getClass().getName())) {
      Logger.println(Log.DEBUG, "AutopilotActivityLifecycleCallbacks",
          "onActivityStarted() mActivityClassNames contain this activity name = " + fullName);
      return;
    }
    final Bundle args = new Bundle();
    args.putString("EXTRA_SESSION_ACTIVITY_CLASS_UNIQUE_NAME", fullName);
    CommonUtils.callWithRetryOrEmpty(activity, SessionProvider.getSessionUri(activity), "CALL_SESSION_ON_ACTIVITY_START", null, args);
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {
    String shortName = activity.getClass().getName();
    String fullName = getActivityUniqueName(activity);
    Logger.println(Log.DEBUG, "AutopilotActivityLifecycleCallbacks",
        "onActivityStopped()  activity name = " + shortName);
    if (mActivityClassNames.contains(activity.getClass().getName())) {
      Logger.println(Log.DEBUG, "AutopilotActivityLifecycleCallbacks",
          "onActivityStopped() mActivityClassNames contain this activity name = " + fullName);
      return;
    }

    final Bundle args = new Bundle();
    args.putString("EXTRA_SESSION_ACTIVITY_CLASS_UNIQUE_NAME", fullName);
    CommonUtils.callWithRetryOrEmpty(activity, SessionProvider.getSessionUri(activity), "CALL_SESSION_ON_ACTIVITY_STOP", null, args);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  public static String getActivityUniqueName(Activity activity) {
    // With class com.example.MainActivity and identity hash 26 this gives
    // "com.example.MainActivity@1a", so two live instances of one class usually get different
    // names.
    return activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
  }
}
