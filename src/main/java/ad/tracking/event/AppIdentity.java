package ad.tracking.event;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.HashSet;
import java.util.Set;

/**
 * Who the ad framework runs for: the app identity that keys its preference files (the package
 * name), whether this is the app's main process, and a helper that runs work on its own thread.
 */
public final class AppIdentity {
    /** Identities seen in this process. */
    public static final Set<String> names = new HashSet<>();

    private AppIdentity() {
    }

    public static String getAppIdentity(Context context) {
        String identity = context.getPackageName();
        names.add(identity);
        return identity;
    }

    public static String getIdentifier(Context context) {
        return getAppIdentity(context);
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /** Device info is collected from the main process only. */
    public static boolean shouldCollectDeviceInfo(Context context) {
        return context != null && isMainProcess(context);
    }

    /** Runs the work on a new thread of the given name. */
    public static void runAsync(Runnable runnable, String name) {
        new Thread(runnable, name).start();
    }
}
