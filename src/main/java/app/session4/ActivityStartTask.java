/*
 * Records one activity start on the shared controller. If no activity was active before, the app
 * is treated as entering the foreground. Any pending delayed work, such as a scheduled session
 * end, is dropped and the provider is told. If no session is running, a new one starts and the
 * session end delay is fetched once. The activity name is then added to the active set.
 */
package app.session4;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.autopilot.util.Logger;
import app.common.CommonUtils;
import net.vallara.autopilot.core.AutopilotProvider;

public class ActivityStartTask implements Runnable {

  public ActivityStartTask(DefaultAutopilotSessionController autopilotSessionController, String activityName) {
    this.controller = autopilotSessionController;
    this.activityName = activityName;
  }

  @Override
  public void run() {
    // Checked before the add below, so only the first start after the set empties counts as
    // entering the foreground.
    if (controller.activeActivities.size() == 0) {
      // Entering foreground: cancel a pending session end and start a session if none is running.
      if (controller.inSession) {
        Logger.println(Log.DEBUG, "DefaultAutopilotSessionController",
            "enterForeground() duration = " + (System.currentTimeMillis() - controller.sessionStartMs) / 1000.0);
      }
      // Clears every pending callback on delayHandler, including an EndSessionTask posted by
      // ActivityStopTask, so an activity that starts within the end delay continues the current
      // session.
      controller.delayHandler.removeCallbacksAndMessages(null);
      SessionState config = controller.config;
      if (config != null) {
        final Bundle args = new Bundle();
        Context context = config.context;
        CommonUtils.callWithRetryOrEmpty(context, AutopilotProvider.a(context), "CALL_SESSION_ENTER_FOREGROUND", null, args);
      }
      // A session is only started when none is running, so returning before the end delay fires
      // does not start a second one.
      if (!controller.inSession) {
        controller.sessionStartMs = System.currentTimeMillis();
        controller.inSession = true;
        SessionState state = controller.config;
        if (state != null) {
          state.startTimeMillis = System.currentTimeMillis();
          final Bundle args = new Bundle();
          Context context = state.context;
          CommonUtils.callWithRetryOrEmpty(context, AutopilotProvider.a(context), "CALL_SESSION_START", null, args);
        }
        Logger.println(Log.DEBUG, "DefaultAutopilotSessionController",
            "startSession() mSessionStartMs = " + controller.sessionStartMs);
        // Done once per controller: endDelayLoaded is set even when the reply lacks the key, and
        // then the current delay, 10000 ms by default, is kept.
        if (!controller.endDelayLoaded) {
          final Bundle args = new Bundle();
          Context context = controller.context;
          Bundle result = CommonUtils.callWithRetryOrEmpty(context, AutopilotProvider.a(context), "CALL_GET_SESSION_END_DELAY", null, args);
          if (result.containsKey("EXTRA_GET_SESSION_END_DELAY")) {
            controller.sessionEndDelayMs = result.getLong("EXTRA_GET_SESSION_END_DELAY", -1L);
            Logger.println(Log.DEBUG, "DefaultAutopilotSessionController",
                "updateEndDelay() config session end delay = " + controller.sessionEndDelayMs);
            // A negative reply, including the -1 default, becomes 10000 ms; a reply of 0 is kept,
            // so the end is posted with no delay.
            if (controller.sessionEndDelayMs < 0L) {
              controller.sessionEndDelayMs = 10000L;
            }
          }
          controller.endDelayLoaded = true;
        }
      }
    }
    // Set semantics mean a repeated start of the same unique name is counted once and only logged.
    if (!controller.activeActivities.add(activityName)) {
      Logger.println(Log.DEBUG, "DefaultAutopilotSessionController",
          "onActivityStart(), activityName = " + activityName + " currentActivities contains this activity"
              + "thread id = " + Thread.currentThread().getId());
    }
    Logger.println(Log.DEBUG, "DefaultAutopilotSessionController",
        "onActivityStart(), activityCounter = " + controller.activeActivities.size() + " activityName = " + activityName + ", thread id = " + Thread.currentThread().getId());
  }

  public final DefaultAutopilotSessionController controller;
  public final String activityName;
}
