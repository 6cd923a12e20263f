package app.ads.init;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ad.adcaffe.network.AdCaffeManager;

import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;

/**
 * Initialization for Adcaffepanda.
 */
public class AdcaffepandaInit {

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
                Logger.printLog(Log.DEBUG, "AdcaffepandaAdCommon", "initialize");
                String appID = "adcaffepanda_appID";
                // The app id is a fixed literal, so this check always passes. The flag is set only
                // if init returns without throwing.
                if (!TextUtils.isEmpty(appID)) {
                    AdCaffeManager.init(GlobalState.context, appID);
                    initialized = true;
                }
            }
        } catch (Throwable e) {
            Logger.printLog(Log.INFO, "AdcaffepandaAdCommon", "init exception: " + Log.getStackTraceString(e));
        } finally {
            // Post the task to run.
            if (task != null && fromHandler != null) {
                // Reached even when init threw or was skipped, so the posted task cannot assume
                // the SDK is ready.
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
        if (AdcaffepandaInit.initialized) {
            // If SDK is initialized, directly run the task
            if (task != null) {
                task.run();
            }
            return;
        }
        // Binds to the caller's looper, so the caller thread needs one, and the task later comes
        // back to this thread.
        final Handler taskQueueHandler = new Handler();
        fromHandler.post(new AdcaffepandaInitRunnable(task, taskQueueHandler));
    }

    /** Get the initialized state. */
    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
