/*
 * Process-wide static state shared by the tracking classes: the app context, an init flag and the
 * current activity name and reference.
 */
package ad.tracking.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.SoftReference;

public class GlobalState {

    public static boolean initialized;
    public static Context context;

    public static String currentActivityName = "";
    public static SoftReference<Activity> currentActivity;

    public static Application getApplication() {
        Application app;
        try {
            // A context that is not an Application makes this cast throw, so null is returned; a
            // null context also gives null.
            app = (Application) context;
        } catch (Throwable ignored) {
            // context may not be an Application
            app = null;
        }
        return app;
    }
}
