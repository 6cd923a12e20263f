/*
 * Initializes the Toutiaomd ad SDK at most once, then passes the caller's task back to the
 * caller's thread. postOrInit runs the task directly when the shared volatile initialized flag is
 * set. Otherwise it creates a Handler on the current thread and posts a ToutiaomdInitRunnable to
 * fromHandler. There, initAndPost picks an app id and name from config, starts the SDK through
 * TTAdsSdk.initialize, and its finally block posts the task through the captured Handler whatever
 * the outcome. Its log lines use the DEBUG level.
 */
package app.ads.init;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTAdsSdk;

import app.common.CommonUtils;
import app.ads.config.ConfigManager;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;

/**
 * Initialization for Toutiaomd.
 */
public class ToutiaomdInit {

    /** Is initialized. */
    public static volatile boolean initialized = false;

    /**
     * Internal initialization method.
     * @param task Task to run.
     * @param fromHandler Handler from posting handler.
     */
    public static void initAndPost(final Runnable task,
                                    final Handler fromHandler) {
        // Any Throwable from the lookups or from SDK startup is logged and dropped, so the finally
        // block can still post the task.
        try {
            // Repeated check so that init runnables queued behind a successful one do not start
            // the SDK a second time.
            if (!initialized) {
                Logger.printLog(Log.DEBUG, "ToutiaomdAdCommon", "initialize");
                // Splash appid and appname are read first from CommonUtils.configs. When the appid
                // is empty, the interstitial, native, banner and rewardedvideo adapter sections
                // follow in that order, each replacing both values. If only banner has an id, for
                // instance, both values come from banner after three empty lookups.
                String appID = CommonUtils.getStringOrDefault(CommonUtils.configs, "", "toutiaomdsplash", "appid");
                String appName=CommonUtils.getStringOrDefault(CommonUtils.configs, "", "toutiaomdsplash", "appname");
                if (TextUtils.isEmpty(appID)) {
                    appID = ConfigManager.getConfigString("", "adAdapter", "toutiaomdinterstitial", "appid");
                    appName=ConfigManager.getConfigString("", "adAdapter", "toutiaomdinterstitial", "appname");

                }
                if (TextUtils.isEmpty(appID)) {
                    appID = ConfigManager.getConfigString("", "adAdapter", "toutiaomdnative", "appid");
                    appName=ConfigManager.getConfigString("", "adAdapter", "toutiaomdnative", "appname");

                }
                if (TextUtils.isEmpty(appID)) {
                    appID = ConfigManager.getConfigString("", "adAdapter", "toutiaomdbanner", "appid");
                    appName=ConfigManager.getConfigString("", "adAdapter", "toutiaomdbanner", "appname");

                }
                if (TextUtils.isEmpty(appID)) {
                    appID = ConfigManager.getConfigString("", "adAdapter", "toutiaomdrewardedvideo", "appid");
                    appName=ConfigManager.getConfigString("", "adAdapter", "toutiaomdrewardedvideo", "appname");
                }
                Logger.printLog(Log.DEBUG, "ToutiaomdAdCommon", "appID   " + appID+"  appName  "+appName);
                // An empty appID after every fallback skips startup and keeps the flag false, so
                // the next postOrInit tries again.
                if (!TextUtils.isEmpty(appID)) {
                    TTAdsSdk.initialize(GlobalState.context,new TTAdConfig.Builder()
                            .appId(appID)
                            .appName(appName)
                        .openAdnTest(Logger.isDebuggable())
                        .isPanglePaid(false)
                        .openDebugLog(Logger.isDebuggable())
                        .usePangleTextureView(true)
                        .setPangleTitleBarTheme(1)
                        .allowPangleShowNotify(true)
                        .allowPangleShowPageWhenScreenLock(true)
                        .setPangleDirectDownloadNetworkType(4, 3)
                        .needPangleClearTaskReset()
                        .build());
                    // Reached only when initialize returns normally; a thrown error leaves the
                    // flag false.
                    initialized = true;
                }
            }

        } catch (Throwable e) {
            Logger.printLog(Log.DEBUG, "ToutiaomdAdCommon", "init exception:  " + Log.getStackTraceString(e));
        } finally {
            // Post the task to run.
            if (task != null && fromHandler != null) {
                // This runs after failed or skipped setup as well, so the task must cope with an
                // uninitialized SDK.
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
        // new Handler() binds to the calling thread's Looper and throws on a thread without one.
        final Handler taskQueueHandler = new Handler();
        fromHandler.post(new ToutiaomdInitRunnable(task, taskQueueHandler));
    }

    /** Get the initialized state. */
    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
