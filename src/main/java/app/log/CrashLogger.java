/*
 * Keeps recent crash-report messages, up to 200, in a static list, each stamped with the time,
 * thread id and thread name. pushMessage is synchronized, so concurrent pushes touch the list one
 * at a time.
 */
package app.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.jetbrains.annotations.Nullable;

public final class CrashLogger {
  public static final CrashLogger instance = null;
  /**
   * SimpleDateFormat is not thread-safe, and here it is used only inside the synchronized
   * pushMessage.
   */
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM:dd:HH:mm:ss:SSS");
  public static final LinkedList<String> messages = new LinkedList<String>();

  public static final synchronized void pushMessage(@Nullable String msg) {
    if (msg == null) {
      return;
    }

    // Once 200 entries are held, the oldest is removed before the new one is added.
    if (messages.size() >= 200) {
      messages.poll();
    }
    Log.d("CrashReport", "pushMsg: " + msg);
    StringBuilder crashMessage =
        new StringBuilder("time:")
            .append(dateFormat.format(new Date()))
            .append(" t-id:")
            .append(
                Thread.currentThread().getId())
            .append(" t-name:")
            .append(Thread.currentThread().getName())
            .append(" ::")
            .append(msg);
    messages.offer(crashMessage.toString());
  }
}
