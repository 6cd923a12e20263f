/*
 * Removes one activity from the controller's active set. When the set becomes empty, the app is
 * treated as going to the background: the time since the session state's start is reported with
 * CALL_SESSION_ENTER_BACKGROUND, and an EndSessionTask is posted on delayHandler after
 * sessionEndDelayMs.
 */
package app.session4;

import android.os.Bundle;
import android.util.Log;

import app.autopilot.util.Logger;
import app.common.CommonUtils;
import net.vallara.autopilot.core.AutopilotProvider;

public class ActivityStopTask implements Runnable {
  public ActivityStopTask(DefaultAutopilotSessionController autopilotSessionController, String activityName) {
    this.controller = autopilotSessionController;
    this.activityName = activityName;
  }

  @Override
  public void run() {
    // A name that was not in the set is only logged, and the emptiness check below still runs.
    if (!controller.activeActivities.remove(activityName)) {
      Logger.println(Log.DEBUG, "DefaultAutopilotSessionController",
          "onActivityStop()-end, activityName = " + activityName + " currentActivities not contains this activity"
              + "thread id = " + Thread.currentThread().getId());
    }
    if (controller.activeActivities.size() == 0) {
      // Entering background: report it and schedule the session end.
      Logger.println(Log.DEBUG, "DefaultAutopilotSessionController",
          "enterBackground() duration = " + (System.currentTimeMillis() - controller.sessionStartMs) / 1000.0);
      SessionState config = controller.config;
      if (config != null) {
        long duration = System.currentTimeMillis() - config.startTimeMillis;
        final Bundle args = new Bundle();
        args.putLong("EXTRA_KEY_SESSION_DURATION_IN_MILLIS", duration);
        CommonUtils.callWithRetryOrEmpty(config.context, AutopilotProvider.a(config.context), "CALL_SESSION_ENTER_BACKGROUND", null, args);
      }
      // This end is dropped if an ActivityStartTask clears delayHandler before the delay runs out.
      controller.delayHandler.postDelayed(new EndSessionTask(controller), controller.sessionEndDelayMs);
    }
    Logger.println(Log.DEBUG, "DefaultAutopilotSessionController",
        "onActivityStop(), activity counter = " + controller.activeActivities.size() + " activityName = " + activityName + ", thread id = " + Thread.currentThread().getId());
  }

  public final DefaultAutopilotSessionController controller;
  public final String activityName;
}
