/*
 * Logs under the "TeaLog" tag. Debug messages are written only when verbose is set and drop the
 * throwable, while errors are always written with a fixed message and the throwable.
 */
package app.log.config2;

import android.util.Log;

public class TeaLogger {
    public static boolean debugEnabled = false;
    public static boolean verbose = false;

    public static void log(String msg, Throwable t) {
        if (verbose) {
            Log.d("TeaLog", msg, null);
        }
    }

    public static void logError(Throwable t) {
        Log.e("TeaLog", "U SHALL NOT PASS!", t);
    }
}
