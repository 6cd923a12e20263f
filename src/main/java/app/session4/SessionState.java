/*
 * Holds the application context and the current session's start time, which is 0 when none.
 */
package app.session4;

import android.content.Context;

public final class SessionState {

  public long startTimeMillis = 0L;
  public Context context;

  public SessionState(Context context) {
    this.context = context.getApplicationContext();
  }
}
