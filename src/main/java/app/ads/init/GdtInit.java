package app.ads.init;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.managers.GDTADManager;

import app.common.CommonUtils;
import app.ads.config.ConfigManager;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;

/**
 * Initialization for GDT.
 */
public class GdtInit {

    /** Is initialized. */
    public static volatile boolean initialized = false;

    /**
     * Internal initialization method.
     * @param task Task to run.
     * @param fromHandler Handler from posting handler.
     */
    public static void initAndPost(final Runnable task,
                                    final Handler fromHandler) {
        try {
            if (!initialized) {
                Logger.printLog(Log.DEBUG, "GdtAdCommon", "initialize");
                // Takes the first non-empty app id: splash extras, then interstitial, native,
                // banner and rewarded video config.
                String appID = CommonUtils.getStringOrDefault(CommonUtils.configs, "", "gdtsplash", "appid");
                if (TextUtils.isEmpty(appID)) {
                    appID = ConfigManager.getConfigString("", "adAdapter", "gdtinterstitial", "appid");
                }
                if (TextUtils.isEmpty(appID)) {
                    appID = ConfigManager.getConfigString("", "adAdapter", "gdtnative", "appid");
                }
                if (TextUtils.isEmpty(appID)) {
                    appID = ConfigManager.getConfigString("", "adAdapter", "gdtbanner", "appid");
                }
                if (TextUtils.isEmpty(appID)) {
                    appID = ConfigManager.getConfigString("", "adAdapter", "gdtrewardedvideo", "appid");
                }
                Logger.printLog(Log.INFO, "GdtAdCommon", "appID   " + appID);
                if (!TextUtils.isEmpty(appID)) {
                    // The flag flips only if initWith returns without throwing. An empty id leaves
                    // it false, so the next call retries.
                    GDTADManager.getInstance().initWith(GlobalState.context, appID);
                    initialized = true;
                }
            }

        } catch (Throwable e) {
            Logger.printLog(Log.INFO, "GdtAdCommon", "init exception:  " + Log.getStackTraceString(e));
        } finally {
            // Post the task to run.
            if (task != null && fromHandler != null) {
                // Also runs after a thrown error or an empty id, so the task still executes
                // without a ready SDK.
                fromHandler.post(task);
            }
        }
    }

    /**
     * Post or initialize the SDK for use.
     * @param task Task to run.
     * @param fromHandler The handler to post from.
     */
    public static synchronized void postOrInit(final Runnable task,
                                               final Handler fromHandler) {
        // When already initialized, the task runs inline on the caller thread. Otherwise it runs
        // later through the caller's looper.
        if (initialized) {
            // If SDK is initialized, directly run the task
            if (task != null) {
                task.run();
            }
            return;
        }
        // new Handler() binds to the current thread's looper, so postOrInit must be called from a
        // looper thread.
        final Handler taskQueueHandler = new Handler();
        fromHandler.post(new GdtInitRunnable(task, taskQueueHandler));
    }

    /** Get the initialized state. */
    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
