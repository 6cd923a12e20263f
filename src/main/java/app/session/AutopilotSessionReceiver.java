package app.session;

import android.content.BroadcastReceiver;
import android.net.Uri;

import com.tormerio.app.framework.HSApplication;

import net.vallara.autopilot.session.SessionProvider;

/**
 * The autopilot session's side of the app start: the session provider's URI, which the start
 * calls with CALL_MANUAL_SESSION_ENABLE, and the session receiver, which this app does not
 * register (sessions follow activity starts and stops through SessionProvider).
 */
public final class AutopilotSessionReceiver {
    public static BroadcastReceiver receiver;

    private AutopilotSessionReceiver() {
    }

    public static Uri getUri() {
        return SessionProvider.getSessionUri(HSApplication.appContext);
    }
}
