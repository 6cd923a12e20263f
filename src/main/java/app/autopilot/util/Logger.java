/*
 * Sends logcat output only while the shared enabled flag is true. d logs at DEBUG with a null tag.
 */
package app.autopilot.util;

import android.util.Log;

public class Logger {

    public static volatile boolean enabled;

    public static void d(String msg) {
        println(Log.DEBUG, null, msg);
    }

    public static void println(int priority, String tag, String msg) {
        if (enabled) {
            Log.println(priority, tag, msg);
        }
    }
}
