package app.adsdk.util;

import android.util.Log;

/** The ad SDK's request logger. */
public final class GLFramebufferUtil {
    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
