package app.log;

import android.util.Log;

/**
 * The app's log calls by level, onto android.util.Log.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }
}
