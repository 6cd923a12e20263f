/*
 * Ends the current session after the background delay. It takes the time since sessionStartMs as
 * the duration, clears the running flag and the start times, and sends the duration with
 * CALL_SESSION_END.
 */
package app.session4;

import android.os.Bundle;
import android.util.Log;

import app.autopilot.util.Logger;
import app.common.CommonUtils;
import net.vallara.autopilot.core.AutopilotProvider;

public class EndSessionTask implements Runnable {

  public EndSessionTask(DefaultAutopilotSessionController autopilotSessionController) {
    controller = autopilotSessionController;
  }

  @Override
  public void run() {
    final DefaultAutopilotSessionController controller = this.controller;

    // For a start at 1000 and a run at 61000 the duration is 60000 ms, logged as 60.0.
    long duration = System.currentTimeMillis() - controller.sessionStartMs;
    controller.sessionStartMs = 0L;
    // Clearing the flag lets the next foreground start in ActivityStartTask begin a new session.
    controller.inSession = false;

    SessionState config = controller.config;
    if (config != null) {
      config.startTimeMillis = 0;
      final Bundle args = new Bundle();
      args.putLong("EXTRA_KEY_SESSION_DURATION_IN_MILLIS", duration);

      CommonUtils.callWithRetryOrEmpty(config.context, AutopilotProvider.a(config.context), "CALL_SESSION_END", null, args);
    }

    Logger.println(Log.DEBUG, "DefaultAutopilotSessionController",
        "endSession() duration = " + (double) duration / 1000);
  }

  public final DefaultAutopilotSessionController controller;
}
