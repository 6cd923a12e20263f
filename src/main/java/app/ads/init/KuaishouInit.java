/*
 * Initializes the Kuaishou ad SDK at most once, then hands the caller's task back to the caller's
 * thread. postOrInit runs the task at once if the shared volatile initialized flag is already set.
 * Otherwise it captures a Handler for the current thread and posts a KuaishouInitRunnable to
 * fromHandler. That runnable calls initAndPost on fromHandler's thread, which looks up an app id,
 * starts the SDK, and in its finally block posts the task to the captured Handler whether or not
 * setup worked.
 */
package app.ads.init;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import app.ads.config.ConfigManager;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;

/**
 * Initialization for Kuaishou.
 */
public class KuaishouInit {

    /** Is initialized. */
    public static volatile boolean initialized = false;

    /**
     * Internal initialization method.
     * @param task Task to run.
     * @param fromHandler Handler from posting handler.
     */
    public static void initAndPost(final Runnable task,
                                    final Handler fromHandler) {
        // Any Throwable from the config reads or the SDK call is logged and swallowed, so the
        // finally block still posts the task.
        try {
            // Checked again here because several init runnables can be queued before the first one
            // finishes, and later ones then skip straight to posting their task.
            if (!initialized) {
                Logger.printLog(Log.DEBUG, "KuaishouAdCommon", "initialize");
                // The first adapter section with a non-empty appid wins, tried in the order
                // interstitial, rewardedvideo, native, and appName is read from that same section.
                String appID = ConfigManager.getConfigString("", "adAdapter", "kuaishouinterstitial", "appid");
                String appName=ConfigManager.getConfigString("", "adAdapter", "kuaishouinterstitial", "appname");
                if (TextUtils.isEmpty(appID)) {
                    appID = ConfigManager.getConfigString("", "adAdapter", "kuaishourewardedvideo", "appid");
                    appName=ConfigManager.getConfigString("", "adAdapter", "kuaishourewardedvideo", "appname");

                }
                if (TextUtils.isEmpty(appID)) {
                    appID = ConfigManager.getConfigString("", "adAdapter", "kuaishounative", "appid");
                    appName=ConfigManager.getConfigString("", "adAdapter", "kuaishounative", "appname");

                }
                Logger.printLog(Log.INFO, "KuaishouAdCommon", "appID   " + appID);
                if (!TextUtils.isEmpty(appID)) {
                    // The flag takes the SDK's returned boolean, so a false result leaves it unset
                    // and the next postOrInit tries again.
                    initialized = KsAdSDK.init(GlobalState.context, new SdkConfig.Builder()
                            .appId(appID)
                            .showNotification(true)
                            .debug(Logger.isDebuggable())
                            .build());
                    Logger.printLog(Log.INFO, "KuaishouAdCommon", "sdkAlreadyInit   " + initialized);

                }
            }

        } catch (Throwable e) {
            Logger.printLog(Log.INFO, "KuaishouAdCommon", "init exception:  " + Log.getStackTraceString(e));
        } finally {
            // Post the task to run.
            if (task != null && fromHandler != null) {
                // This also runs after a failed or skipped init, so a posted task can find the SDK
                // still uninitialized.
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
        if (initialized) {
            // If SDK is initialized, directly run the task
            if (task != null) {
                task.run();
            }
            return;
        }
        // new Handler() binds to the calling thread's Looper and throws on a thread that has none;
        // this is reached only while the flag is unset.
        final Handler taskQueueHandler = new Handler();
        fromHandler.post(new KuaishouInitRunnable(task, taskQueueHandler));
    }

    /** Get the initialized state. */
    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
