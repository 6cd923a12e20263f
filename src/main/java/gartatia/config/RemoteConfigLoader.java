/*
 * Downloads the remote ad config on a timer and stores it. One timer message, 0x65 on a
 * main-looper handler, drives fetchRemoteConfig. Each fetch checks whether the refresh interval
 * has expired and sends a GET with conditional headers taken from CacheInfo. A new body is written
 * Base64-encoded to a temp file and renamed over the real file, and a splash subset is saved the
 * same way. configMap is then replaced, and the provider URI is notified so sessions reload. Every
 * completed request reschedules the timer from the last sync time.
 */
package gartatia.config;

import app.device.id.AppVersionInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.vallara.gartatia.config.AcbAdConfigProvider;

import org.json.JSONObject;

import app.helpers.AppHelpers;
import app.common.CommonUtils;
import app.http.HttpTask;
import app.http.connection.HttpConnection;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;
import ad.tracking.event.ResourceFileUtils;
import ad.tracking.event.Sequence;
import ad.tracking.event.ThreadHelper;
import app.cache.sync.DensityUtils;

public class RemoteConfigLoader {
    public int testPercentage = 0;
    public int adConfigId;
    /**
     * -1 means unset; fetchRemoteConfig refuses to fetch while this or gartatiaId is negative.
     */
    public int capacityId = -1;
    public String packageName;
    public Context context;
    public Map<String, ?> configMap;
    public String appVersion;
    public String osVersion;
    public int gartatiaId = -1;
    public JSONObject placements;
    /**
     * Overwritten by defaultRemoteUrl in the constructor every time.
     */
    public String fetchUrl = "http://config.example/adsconfig/v1/default";
    /**
     * At most one request is tracked. A forced fetch cancels it, and a non-forced fetch skips
     * starting another while it is Running.
     */
    public HttpTask currentRequest;
    /**
     * Must be a ProviderNotifier for change notification to work, because onSuccess casts it.
     */
    public Notifier listener = null;
    public String sdkVersion;
    public String configName;
    public CacheInfo cacheInfo;

    /**
     * Message 0x65 always calls fetchRemoteConfig(false), so timer-driven fetches still respect
     * the interval check.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x65) {
                Logger.printLog(Log.DEBUG, "GEConfig", "timer handler refresh config!");
                fetchRemoteConfig(false);
            } else {
                super.handleMessage(msg);
            }
        }
    };

    /**
     * The constructor must finish with the cache state loaded, because scheduleRefresh(true) at
     * its end can trigger a fetch that reads cacheInfo.
     */
    public RemoteConfigLoader(Context context, int adConfigId, String configName, String defaultRemoteUrl, int gartatiaId, int capacityId, String sdkVersion, String config) {
        this.context = context;
        this.configName = configName;
        packageName = context.getPackageName();
        this.adConfigId = adConfigId;
        appVersion = AppVersionInfo.getVersionName();
        osVersion = Build.VERSION.RELEASE;
        this.gartatiaId = gartatiaId;
        this.capacityId = capacityId;
        this.sdkVersion = sdkVersion;
        try {
            placements = new JSONObject(config);
        } catch (Exception exceptionOnCreatePolls) {
            if (Logger.isDebuggable()) {
                throw new RuntimeException(exceptionOnCreatePolls.getMessage());
            }
            Logger.printLog(Log.INFO, "GEConfig", "Config placements is error ");
        }

        fetchUrl = defaultRemoteUrl;

        // Pick a test bucket (0..95 in steps of 5) once and persist it
        testPercentage = DensityUtils.readInt(context, configName, "gartatia.test_percentage", -1);
        if (testPercentage < 0) {
            // Example: Math.random() 0.437 gives 8.74, truncated to 8, then 8 * 5 = 40.
            testPercentage = (int) (Math.random() * 20) * 5;
            this.context.getSharedPreferences(this.configName + "_preferences", Context.MODE_PRIVATE).edit().putInt("gartatia.test_percentage", testPercentage).apply();
        }
        Logger.printLog(Log.INFO, "GEConfig", AppHelpers.newBuilderString("testPercentage  ").append(testPercentage).toString());

        String lastSdkVersion = DensityUtils.readString(context, configName, "gartatia.last_sdk_version", "");
        Logger.printLog(Log.INFO, "GEConfig", "lastSdkVersion  " + lastSdkVersion + "  sdkVersion  " + sdkVersion);
        // The stored version is "" before the first run, so a first launch also takes this branch.
        // Clearing the sync time and cached headers makes the next fetch expired and
        // unconditional, so a new SDK never receives a 304 for an old file.
        if (!TextUtils.equals(lastSdkVersion, sdkVersion)) {
            DensityUtils.removePref(this.context, this.configName, "gartatia.config_last_sync_time");
            DensityUtils.removePref(this.context, this.configName, "gartatia.remote_file_last_modify_info");
            DensityUtils.writePref(context, configName, "gartatia.last_sdk_version", sdkVersion);
        }

        // Loaded before the cached map because loadMapFromCache receives it. A null result becomes
        // an empty map, so configMap is never null after construction.
        cacheInfo = CacheInfo.load(context, this.configName);
        Map<String, ?> loaded = DensityUtils.loadMapFromCache(this.context, this.configName, this.adConfigId, this.sdkVersion, cacheInfo);
        if (loaded == null) {
            loaded = new HashMap<>();
        }

        configMap = loaded;
        // Posts 0x65 with no delay; the fetch it triggers still skips the network if the last sync
        // is recent.
        scheduleRefresh(true);
    }

    /**
     * The pending timer is removed first. Otherwise scheduleRefresh's hasMessages guard would keep
     * the old delay instead of recomputing it from the new sync time.
     */
    public static void rescheduleRefresh(RemoteConfigLoader gess) {
        gess.handler.removeMessages(0x65);
        gess.scheduleRefresh(false);
    }

    /**
     * Builds the GET form fields. channel, media and store come from GlobalState.context's channel
     * preferences and are left out when empty. gartatiaId is sent as goldeneyeid. Every other
     * field is always present.
     */
    public final Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        SharedPreferences channelPrefs = GlobalState.context.getSharedPreferences("channel_sp_file_name", Context.MODE_PRIVATE);
        params.put(
                "app_version", appVersion);
        params.put(
                "bundleid", packageName);
        params.put("capacity_id", "" + capacityId);
        String media = channelPrefs.getString("channel_media", "");
        String channel = channelPrefs.getString("channel_sub_channel", "");
        String store = channelPrefs.getString("channel_store", "");
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        params.put("goldeneyeid", AppHelpers.newBuilderString("").append(gartatiaId).toString());
        if (!TextUtils.isEmpty(media)) {
            params.put("media", media);
        }
        params.put("os_version", osVersion);
        params.put("platform", "Android");
        params.put("sdkversion", sdkVersion);
        if (!TextUtils.isEmpty(store)) {
            params.put("store", store);
        }
        params.put("test_percentage", "" + testPercentage);
        Logger.printLog(Log.INFO, "GEConfig", "fetch remote config - params : " + params.toString());
        return params;
    }

    /**
     * Synchronized with the success callback's config swap. A forced call cancels any running
     * request and skips the interval check. A non-forced call returns after rescheduling when the
     * interval has not expired.
     */
    public synchronized void fetchRemoteConfig(boolean forceFetch) {
        if (Logger.isDebuggable()) {
            Logger.printLog(Log.INFO, "GEConfig", "fetch remote config - forceFetch : " + forceFetch + " timer=" + handler.hasMessages(0x65));
        }

        boolean result = false;
        // Every identity value must be present. Otherwise the else branch only reschedules.
        if (capacityId >= 0 && gartatiaId >= 0 && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(osVersion) && !TextUtils.isEmpty(sdkVersion)) {
            result = true;
        }
        if (result) {
            if (forceFetch) {
                if (currentRequest != null) {
                    currentRequest.cancel();
                    currentRequest = null;
                }
            } else if (!isRefreshExpired()) {
                scheduleRefresh(false);
                return;
            }

            // Only a non-forced call can reach this with a running request, since the forced path
            // nulled it.
            if (currentRequest != null && currentRequest.state == HttpTask.State.Running) {
                Logger.printLog(Log.INFO, "GEConfig", "fetch remote config - request is running");
                scheduleRefresh(false);
            } else {
                Logger.printLog(Log.INFO, "GEConfig", "fetch remote config - start new request: " + fetchUrl);

                currentRequest = new HttpTask(fetchUrl, HttpConnection.HttpMethod.GET);

                HttpTask getRequest = currentRequest;
                Map<String, String> params = buildParams();
                getRequest.request.formFields = params;
                HashMap<String, String> httpHeaders = new HashMap<>();
                // With either header set, the server may answer 304, which keeps the current
                // config and only refreshes the sync time.
                if (!TextUtils.isEmpty(cacheInfo.lastModified)) {
                    httpHeaders.put("If-Modified-Since", cacheInfo.lastModified);
                }

                if (!TextUtils.isEmpty(cacheInfo.eTag)) {
                    httpHeaders.put("If-None-Match", cacheInfo.eTag);
                }

                if (!httpHeaders.isEmpty()) {
                    currentRequest.setHeaders(httpHeaders);
                }

                currentRequest.setConnectTimeout(10000);
                currentRequest.setReadTimeout(30000);
                currentRequest.listener = new HttpTask.CompletionListener() {
                    // Errors do not update the sync time, so the reschedule uses the capped retry
                    // delay once the interval has passed.
                    public void onFailure(HttpTask request, ErrorInfo error) {
                        Logger.printLog(Log.INFO, "GEConfig", AppHelpers.newBuilderString("fetch remote config error : ").append(error.message).toString());
                        rescheduleRefresh(RemoteConfigLoader.this);
                    }

                    public void onSuccess(HttpTask request) {
                        if (request.isSuccessful()) {
                            Logger.printLog(Log.INFO, "GEConfig", AppHelpers.newBuilderString("fetch remote config - succeeded: ").append(request.responseCode).toString());

                            // A 304 updates only the sync time; configMap and the files stay as
                            // they are.
                            if (request.responseCode == 304) {
                                saveLastSyncTime();
                            } else {
                                String remoteString = request.getResponseText();
                                Logger.printLog(Log.INFO, "GEConfig", "fetch remote config - remoteJson string: " + remoteString);
                                // An empty body saves no sync time. Once the interval has passed,
                                // the next attempt therefore comes after at most 30 minutes
                                // instead of a full interval.
                                if (remoteString.length() > 0) {
                                    saveLastSyncTime();
                                    File adFile = new File(RemoteConfigLoader.this.context.getFilesDir(), RemoteConfigLoader.this.configName);
                                    File adCache = new File(RemoteConfigLoader.this.context.getFilesDir(), "cache_" + RemoteConfigLoader.this.configName);
                                    // Writing to cache_<configName> and renaming keeps a
                                    // half-written file from replacing the real one. If the write
                                    // fails, the old file, headers and sync time stay as they
                                    // were, but configMap below is still updated.
                                    if (ResourceFileUtils.writeStringToFile(adCache, CommonUtils.encryptBase64(remoteString))) {

                                        Map<String, String> responseHeaders = request.responseHeaders;
                                        // Only headers actually returned overwrite cacheInfo, and
                                        // names are matched case-insensitively. Without any
                                        // headers, the saved values are kept.
                                        if (responseHeaders != null && !responseHeaders.isEmpty()) {
                                            Set<Entry<String, String>> entrySet = responseHeaders.entrySet();

                                            for (Entry<String, String> entry : entrySet) {
                                                String key = entry.getKey();
                                                if ("Last-Modified".equalsIgnoreCase(key)) {
                                                    cacheInfo.lastModified = entry.getValue();
                                                }

                                                if ("ETag".equalsIgnoreCase(key)) {
                                                    cacheInfo.eTag = entry.getValue();
                                                }
                                            }

                                            cacheInfo.save(RemoteConfigLoader.this.context, RemoteConfigLoader.this.configName);
                                        }

                                        adCache.renameTo(adFile);
                                        // After a successful rename the temp file no longer
                                        // exists; this removes it when the rename failed.
                                        adCache.delete();
                                    } else {
                                        Logger.printLog(Log.INFO, "GEConfig", AppHelpers.newBuilderString("Save remote config to SD failed - fileName : ").append(RemoteConfigLoader.this.configName).toString());
                                    }

                                    if (Logger.isDebuggable()) {
                                        Logger.logChunked("new remote config - result : ", remoteString);
                                    }

                                    // configMap receives the full parsed response, while the
                                    // splash file gets only what convertMap keeps, and only when
                                    // that is non-empty.
                                    Map<String, Object> converted = CommonUtils.jsonToMap(remoteString);

                                    Map<String, ?> convertedSplashConfig = DensityUtils.convertMap(converted);
                                    if (!convertedSplashConfig.isEmpty()) {
                                        String remoteSplashConfig = new Gson().toJson(convertedSplashConfig);
                                        String adJsonSaved = CommonUtils.encryptBase64(remoteSplashConfig);
                                        File adConfigFile = new File(RemoteConfigLoader.this.context.getFilesDir(), "splash");
                                        File adTempConfigFile = new File(RemoteConfigLoader.this.context.getFilesDir(), "cache_splash");
                                        if (ResourceFileUtils.writeStringToFile(adTempConfigFile, adJsonSaved)) {
                                            adTempConfigFile.renameTo(adConfigFile);
                                            adTempConfigFile.delete();
                                        } else {
                                            Logger.printLog(Log.INFO, "GEConfig", "Save remote config to SD failed - fileName : splash");
                                        }
                                    }

                                    // Holds the same lock as fetchRemoteConfig, so a concurrent
                                    // fetch never sees the swap half done. notifyChange on the
                                    // provider URI is what triggers GartaTiaSession's observer
                                    // reload.
                                    synchronized (RemoteConfigLoader.this) {
                                        RemoteConfigLoader.this.configMap = converted;
                                        if (RemoteConfigLoader.this.listener != null) {
                                            Logger.printLog(Log.INFO, "GEConfig", "notify config changed!");
                                            ProviderNotifier notifier = (ProviderNotifier) RemoteConfigLoader.this.listener;
                                            Context providerContext = notifier.provider.getContext();
                                            if (providerContext != null) {
                                                providerContext.getContentResolver()
                                                        .notifyChange(AcbAdConfigProvider.getContentUri(notifier.provider.getContext()), null);
                                            }
                                        }
                                    }
                                } else {
                                    Logger.printLog(Log.INFO, "GEConfig", "decode splash ads config - result : is empty");
                                }
                            }
                        }
                        // Runs for every onSuccess outcome, including non-successful codes, so the
                        // timer always restarts.
                        rescheduleRefresh(RemoteConfigLoader.this);
                    }
                };
                currentRequest.executeWithHandler(ThreadHelper.Holder.instance.mainHandler);
            }
        } else {
            Logger.printLog(Log.INFO, "GEConfig", "fetch remote config - params error");
            // Invalid parameters retry on the timer rather than failing permanently.
            scheduleRefresh(false);
        }
    }

    /**
     * Expired when no sync time is stored, when diff is zero or negative (clock set back), or when
     * diff reaches the interval. Example with the 2-hour default of 7,200,000 ms: last sync 3
     * hours ago gives diff 10,800,000, so expired; 1 hour ago gives 3,600,000, so not expired.
     */
    public final boolean isRefreshExpired() {
        long diff = System.currentTimeMillis() - getLastSyncTime();
        boolean result = true;
        if (diff <= 0 || diff >= getRefreshInterval() || getLastSyncTime() == 0) {
            if (Logger.isDebuggable()) {
                Logger.printLog(Log.INFO, "GEConfig", AppHelpers.newBuilderString("Time is expired：lastRefreshTime=").append(getLastSyncTime()).append(" refreshInterval=").append(getRefreshInterval()).append(" diff=").append(diff).toString());
            }
        } else {
            result = false;
            if (Logger.isDebuggable()) {
                Logger.printLog(Log.INFO, "GEConfig", AppHelpers.newBuilderLong("Time is not expired, diff=", diff, " refreshInterval=").append(getRefreshInterval()).toString());
            }
        }
        return result;
    }

    /**
     * Does nothing while a 0x65 message is pending, so repeated calls never stack timers.
     */
    public final void scheduleRefresh(boolean isFirst) {
        if (!handler.hasMessages(0x65)) {
            String firedString;
            if (isFirst) {
                Message msg = handler.obtainMessage(0x65);
                handler.sendMessageDelayed(msg, 0);
                firedString = "init fired refresh config";
            } else {
                long diff = System.currentTimeMillis() - getLastSyncTime();
                Logger.printLog(Log.INFO, "GEConfig", "diff_time_millis = " + diff);
                Message msg = handler.obtainMessage(0x65);
                // Example: interval 7,200,000 and diff 3,000,000 give a delay of 4,200,000. With
                // diff 9,000,000 the delay is min(7,200,000, 1,800,000) = 1,800,000. A negative
                // diff from a clock change gives a delay longer than the interval, e.g. diff
                // -60,000 gives 7,260,000. With no stored sync time, diff is the current epoch
                // time, so the capped delay applies.
                boolean shakeTime = diff <= getRefreshInterval();
                Logger.printLog(Log.INFO, "GEConfig", "is_refreshInterval_big_diff = " + shakeTime);
                // Past the interval: retry after at most 30 minutes
                long interval = diff <= getRefreshInterval() ? getRefreshInterval() - diff : ((long) 1800000 > getRefreshInterval() ? getRefreshInterval() : 1800000);
                handler.sendMessageDelayed(msg, interval);
                firedString = "will fired refresh config:" + interval;
            }

            Logger.printLog(Log.INFO, "GEConfig", firedString);
        }
    }


    public void saveLastSyncTime() {
        // Each call uses the current wall-clock time, so each success or 304 restarts the interval
        // from now.
        DensityUtils.writeLong(this.context, this.configName, "gartatia.config_last_sync_time", System.currentTimeMillis());
        if (Logger.isDebuggable()) {
            Logger.printLog(Log.INFO, "GEConfig", AppHelpers.newBuilderString("update last refresh time：").append(getLastSyncTime()).toString());
        }
    }

    public long getLastSyncTime() {
        return DensityUtils.readLong(context, configName, "gartatia.config_last_sync_time", 0L);
    }

    public long getRefreshInterval() {
        // Falls back to two hours when no interval is stored.
        return DensityUtils.readLong(context, configName, "gartatia.refresh_interval", TimeUnit.HOURS.toMillis(2));
    }

    /**
     * Marker type with no methods; only a ProviderNotifier implementation works with onSuccess.
     */
    public interface Notifier {
    }
}
