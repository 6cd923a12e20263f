/*
 * Keeps a remote config file up to date by downloading it from url on a timer and recording each
 * successful update time in a preferences store named per config. setEnabled starts the cycle,
 * scheduleUpdate works out the delay and posts a task, and when that task runs it starts a
 * DownloadConnection into localFilePath plus ".temp", with a FileEntry as listener.
 * onUpdateCompleted records success and, while the updater is enabled, schedules the next run.
 * Validators loaded into cacheInfo by the constructor turn a request into a conditional one when
 * the url and path still match. scheduledTask and downloadTask are shared between these steps, and
 * both create Handlers, so they must run on a thread that has a Looper.
 */
package app.storage;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.download2.DownloadConnection;
import app.prefs2.PreferencesBase;
import app.prefs2.ProviderPreferences;
import u0.a.i.timer.RepeatingTask;

public class RemoteConfigUpdater {
    private static final String LAST_MODIFY_INFO = "lastModifyInfo";
    private static final String LAST_UPDATE_TIME = "lastUpdateTime";
    /**
     * The config name is appended to this prefix, so each config gets its own preferences store.
     */
    private static final String VC_PREFIX = "net.vallara.common.utils.AcbRemoteConfigUpdater_";
    public Context context;
    public final String configName;
    public CacheInfo cacheInfo;
    public final String url;
    public final String localFilePath;
    /**
     * 12 hours is 43,200,000 ms; setIntervalMillis never lets this fall below one minute.
     */
    public int intervalMillis = 12 * 60 * 60 * 1000; // 12 hours
    /**
     * When false, a completed update does not schedule another one.
     */
    public boolean enabled;
    /**
     * The pending timer; the task clears it when it fires, so setEnabled(false) cancels only a run
     * that has not started yet.
     */
    public RepeatingTask scheduledTask;
    /**
     * The last download started; callers check its state so that two downloads never overlap.
     */
    public DownloadConnection downloadTask;

    /**
     * Reads the stored validators once; malformed JSON throws before any field is assigned, so
     * cacheInfo then stays all empty strings.
     */
    public RemoteConfigUpdater(Context applicationContext, String configName, String url, String localFilePath) {
        // The application context is kept rather than the caller's, so the updater does not hold a
        // shorter-lived context.
        this.context = applicationContext.getApplicationContext();
        this.url = url;
        this.localFilePath = localFilePath;
        this.configName = configName;
        String lastInfoJson = getConfigStore(configName).getString(LAST_MODIFY_INFO, "");

        CacheInfo cacheInfo = new CacheInfo("", "", "", "");
        if (!TextUtils.isEmpty(lastInfoJson)) {
            try {
                // optString returns "" for missing keys, so a partial record leaves those fields
                // empty rather than null.
                JSONObject jsonObject = new JSONObject(lastInfoJson);
                cacheInfo.remoteUrl = jsonObject.optString("remoteUrl");
                cacheInfo.lastModified = jsonObject.optString("lastModified");
                cacheInfo.eTag = jsonObject.optString("eTag");
                cacheInfo.localFilePath = jsonObject.optString("localFilePath");
            } catch (JSONException ignored) {

            }
        }
        this.cacheInfo = cacheInfo;
    }

    /**
     * Only a success records the time. Either way, while enabled, the next run is rescheduled with
     * scheduleNow false, so after a failure the retry comes after min(30 minutes, intervalMillis).
     */
    public static void onUpdateCompleted(RemoteConfigUpdater updater, boolean succeeded, boolean shouldJudge) {
        if (succeeded) {
            updater.getConfigStore(updater.configName).putLong(LAST_UPDATE_TIME, System.currentTimeMillis());
            if (DebugFlags.isDebuggable()) {
                updater.getLastUpdateTime();
            }
        }
        if (updater.enabled) {
            updater.scheduleUpdate(false);
        }
    }

    /**
     * Builds a new preferences object on every call instead of caching one.
     */
    public final PreferencesBase getConfigStore(String configName) {
        return new ProviderPreferences(context, VC_PREFIX + configName);
    }

    /** Enabling schedules an update at once when it is due; disabling cancels the pending one. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            scheduleUpdate(true);
        } else if (scheduledTask != null) {
            scheduledTask.cancel();
            scheduledTask = null;
        }
    }

    /**
     * Values below one minute are raised to it; for example, 10000 becomes 60000.
     */
    public void setIntervalMillis(int intervalMillis) {
        int min = 1 * 60 * 1000;
        if (intervalMillis < min) {
            intervalMillis = min;
        }
        if (intervalMillis != this.intervalMillis) {
            this.intervalMillis = intervalMillis;
            if (enabled) {
                // While a download is running no new timer is set; the task that started it has
                // already fired, and scheduledTask is null.
                if (downloadTask == null || downloadTask.state != DownloadConnection.State.Running) {
                    scheduleUpdate(true);
                }
            }
        }
    }

    /**
     * Cancels any pending timer and posts a new one after a delay based on the time left in the
     * current interval.
     */
    public final void scheduleUpdate(boolean scheduleNow) {
        long delta = 0;
        if (scheduledTask != null) {
            scheduledTask.cancel();
        }
        long lastUpdateTime = getLastUpdateTime();
        long timePassed = System.currentTimeMillis() - lastUpdateTime;
        // With a 12-hour interval and the last success 2 hours ago, delta is 10 hours; a stored
        // time of 0 (never updated) always counts as overdue.
        if (timePassed <= intervalMillis) {
            delta = intervalMillis - timePassed;
        } else {
            // When overdue, an explicit request runs at once, while a completion (success or
            // failure) waits min(30 minutes, interval) so that failing downloads are not retried
            // in a tight loop.
            if (scheduleNow) {
                delta = 0;
            } else {
                long halfAnHour = 30 * 60 * 1000;
                delta = halfAnHour > intervalMillis ? intervalMillis : halfAnHour;
            }
        }
        scheduledTask = new RepeatingTask();
        // new Handler() binds to the calling thread's Looper, and the task runs on that thread.
        scheduledTask.start((int) delta, 0, false, new Handler(), new Runnable() {
            @Override
            public void run() {
                scheduledTask = null;
                if (downloadTask == null || downloadTask.state != DownloadConnection.State.Running) {
                    // Rechecks elapsed time when the task fires, because a success recorded since
                    // scheduling makes this run unnecessary.
                    if (System.currentTimeMillis() - getLastUpdateTime() >= intervalMillis) {
                        // The download targets a sibling ".temp" file, not localFilePath itself.
                        File localFile = new File(localFilePath + ".temp");
                        downloadTask = new DownloadConnection(url);
                        // Validators are sent only for the same url and path they were recorded
                        // for; after either changes, a full download is requested.
                        if (TextUtils.equals(url, cacheInfo.remoteUrl) && TextUtils.equals(localFilePath, cacheInfo.localFilePath)) {
                            HashMap<String, String> headers = new HashMap<>();
                            if (!TextUtils.isEmpty(cacheInfo.lastModified)) {
                                headers.put("If-Modified-Since", cacheInfo.lastModified);
                            }
                            if (!TextUtils.isEmpty(cacheInfo.eTag)) {
                                headers.put("If-None-Match", cacheInfo.eTag);
                            }
                            if (!headers.isEmpty()) {
                                downloadTask.addHeaders(headers);
                            }
                        }
                        downloadTask.config.timeout = 10000;
                        downloadTask.config.readTimeout = 30000;
                        downloadTask.config.file = localFile;
                        // The listener receives this updater and the temp file.
                        downloadTask.listener = new FileEntry(RemoteConfigUpdater.this, localFile);
                        // Download callbacks are delivered on this thread's Looper, because sync
                        // is false.
                        Handler handler = new Handler();
                        downloadTask.sync = false;
                        downloadTask.handler = handler;
                        downloadTask.execute2();
                    }
                }
            }
        });
    }

    /**
     * Returns 0 until a success has been recorded.
     */
    public final long getLastUpdateTime() {
        return getConfigStore(configName).getLong(LAST_UPDATE_TIME, 0);
    }

    /**
     * Remembers the url, the local path, and the Last-Modified and ETag values, which become
     * If-Modified-Since and If-None-Match on a later request.
     */
    public static class CacheInfo {

        public String remoteUrl;
        public String localFilePath;
        public String lastModified;
        public String eTag;

        public CacheInfo(String remoteUrl, String localFilePath, String lastModified, String eTag) {
            this.remoteUrl = remoteUrl;
            this.localFilePath = localFilePath;
            this.lastModified = lastModified;
            this.eTag = eTag;
        }
    }
}
