package app.alert.load;

import android.content.BroadcastReceiver;

/**
 * The framework guard's process name and receiver, which AlertFileLoader stops when a guard runs.
 * No guard process is started in this app, so both stay unset.
 */
public final class FrameworkGuard {
    public static String processName;
    public static BroadcastReceiver receiver;

    private FrameworkGuard() {
    }
}
