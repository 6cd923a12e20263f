/*
 * Initializes the Toutiao ad SDK at most once, then returns the caller's task to the caller's
 * thread. postOrInit runs the task inline when the shared volatile initialized flag is set.
 * Otherwise it builds a Handler on the current thread and posts a ToutiaoInitRunnable to
 * fromHandler. On that thread, initAndPost resolves an app id and name from config, configures and
 * starts the SDK, and always posts the task back through the captured Handler from its finally
 * block.
 */
package app.ads.init;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.common.CommonUtils;
import app.ads.config.ConfigManager;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;

/**
 * Initialization for Toutiao.
 */
public class ToutiaoInit {

    /** Is initialized. */
    public static volatile boolean initialized = false;

    /**
     * Internal initialization method.
     * @param task Task to run.
     * @param fromHandler Handler from posting handler.
     */
    public static void initAndPost(final Runnable task,
                                    final Handler fromHandler) {
        // Throwables from config lookup or SDK setup are logged and swallowed so that the finally
        // block still delivers the task.
        try {
            // Re-checked because several queued init runnables can run one after another; once one
            // succeeds, the rest only post their tasks.
            if (!initialized) {
                Logger.printLog(Log.DEBUG, "ToutiaoAdCommon", "initialize");
                // The splash values come from CommonUtils.configs, defaulting to an empty string.
                // If that appid is empty, the interstitial, native, banner and rewardedvideo
                // adapter sections are tried in turn. For example, an empty splash id and a set
                // interstitial id take both appID and appName from interstitial, and the later
                // sections are not read.
                String appID = CommonUtils.getStringOrDefault(CommonUtils.configs, "", "toutiaosplash", "appid");
                String appName=CommonUtils.getStringOrDefault(CommonUtils.configs, "", "toutiaosplash", "appname");
                if (TextUtils.isEmpty(appID)) {
                    appID = ConfigManager.getConfigString("", "adAdapter", "toutiaointerstitial", "appid");
                    appName=ConfigManager.getConfigString("", "adAdapter", "toutiaointerstitial", "appname");

                }
                if (TextUtils.isEmpty(appID)) {
                    appID = ConfigManager.getConfigString("", "adAdapter", "toutiaonative", "appid");
                    appName=ConfigManager.getConfigString("", "adAdapter", "toutiaonative", "appname");

                }
                if (TextUtils.isEmpty(appID)) {
                    appID = ConfigManager.getConfigString("", "adAdapter", "toutiaobanner", "appid");
                    appName=ConfigManager.getConfigString("", "adAdapter", "toutiaobanner", "appname");

                }
                if (TextUtils.isEmpty(appID)) {
                    appID = ConfigManager.getConfigString("", "adAdapter", "toutiaorewardedvideo", "appid");
                    appName=ConfigManager.getConfigString("", "adAdapter", "toutiaorewardedvideo", "appname");
                }
                Logger.printLog(Log.INFO, "ToutiaoAdCommon", "appID   " + appID+"  appName  "+appName);
                // If appID is still empty after every fallback, SDK setup is skipped and the flag
                // stays false, so a later postOrInit retries.
                if (!TextUtils.isEmpty(appID)) {
                    TTAdSdk.init(GlobalState.context, new TTAdConfig.Builder()
                        .appId(appID)
                        .useTextureView(true) // 使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(appName)
                        .titleBarTheme(-1)
                        .allowShowNotify(true) // 是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) // 是否在锁屏场景支持展示广告落地页
                        .debug(Logger.isDebuggable())
                        .directDownloadNetworkType(4, 3) // 允许直接下载的网络状态集合
                        .supportMultiProcess(true)// 是否支持多进程
                        .build());

                    // Set only once TTAdSdk.init returns without throwing; a throw leaves the flag
                    // false for a retry.
                    initialized = true;
                }
            }

        } catch (Throwable e) {
            Logger.printLog(Log.INFO, "ToutiaoAdCommon", "init exception:  " + Log.getStackTraceString(e));
        } finally {
            // Post the task to run.
            if (task != null && fromHandler != null) {
                // The task reaches the caller's thread even when setup failed, so it cannot assume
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
        if (initialized) {
            // If SDK is initialized, directly run the task
            if (task != null) {
                task.run();
            }
            return;
        }
        // new Handler() uses the calling thread's Looper and throws if that thread has none.
        final Handler taskQueueHandler = new Handler();
        fromHandler.post(new ToutiaoInitRunnable(task, taskQueueHandler));
    }

    /** Get the initialized state. */
    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
