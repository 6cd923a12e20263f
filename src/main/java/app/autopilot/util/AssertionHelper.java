/*
 * Reports SDK assertion failures. failWithHint puts the caller's message in front of a fixed
 * bug-report hint and hands it to fail. In a debuggable app, fail throws an AssertionError.
 * logError only writes an error line through Logger.
 */
package app.autopilot.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Objects;

import app.listener.ListenerHolder;

public class AssertionHelper {
    public static boolean strictMode = false;

    /**
     * The debug check goes through CommonUtils.isDebuggable. In other builds nothing is thrown,
     * and the only step checks that ListenerHolder holds a listener.
     */
    public static void fail(Context context, String message, Throwable errorCause) {
        AssertionError AssertionError = new AssertionError(message, errorCause);
        if (CommonUtils.isDebuggable(context)) {
            throw AssertionError;
        } else {
            Objects.requireNonNull((ListenerHolder.Listener) ListenerHolder.SingletonHolder.instance.listener);
        }
    }

    public static void failWithHint(Context context, String message) {
        String testInfo = "";
        if (!TextUtils.isEmpty(message)) {
            testInfo = message + ", ";
        }
        String hint = testInfo + "the AssertionError indicated a bug in Autopilot SDK. " +
            "Please contract Autopilot Support Team to report the bug";
        fail(context, hint, null);
    }

    /** Reports a fault that the caller has already handled: logged, never thrown. */
    public static void logError(Context context, String message) {
        // Logger drops this line unless Logger.enabled is true.
        Logger.println(Log.ERROR, "Autopilot", message);
    }
}
