/*
 * Fetches the app's remote settings at most once every six hours, keeps them in state.config, and
 * copies selected values into configPrefs for other readers; for example, AbConfigSync reads
 * abtest_fetch_interval. Timing hangs on "app_log_last_config_time": getNextRunTime and the due
 * check in fetch both add six hours to it. That time is updated only when a config object arrives.
 * Each known setting is range-checked, and a missing or out-of-range value removes its key so
 * readers fall back to their defaults.
 */
package app.log.config2;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.embedapplog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSync extends SyncTask {
    public final AppInfo header;
    public final LogStorage state;

    public ConfigSync(Context context, AppInfo header, LogStorage state) {
        super(context);
        this.header = header;
        this.state = state;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public long getNextRunTime() {
        long lastConfigTime = state.configPrefs.getLong("app_log_last_config_time", 0L);
        // 21600000 ms is 6 × 60 × 60 × 1000.
        return lastConfigTime + 21600000L; // 6 hours
    }

    @Override
    public long[] getRetryDelays() {
        return RetryPolicy.CONFIG_DELAYS;
    }

    @Override
    public String getTag() {
        return "c";
    }

    @Override
    public boolean fetch() throws JSONException {
        JSONObject header = this.header.getHeader();
        if (this.header.getAppId() == 0 || header == null) {
            return false;
        }

        // The base class may call fetch up to 1 s before the due time. In that case this check
        // returns false, which the base class treats as a failure and answers with a retry delay.
        boolean due = this.state.configPrefs.getLong("app_log_last_config_time", 0L) + 21600000L <= System.currentTimeMillis();
        if (!due) {
            return false;
        }

        JSONObject requestParams = new JSONObject();
        requestParams.put("magic_tag", "ss_app_log");
        requestParams.put("header", header);
        requestParams.put("_gen_time", System.currentTimeMillis());

        String response = RequestHelper.post(1, RequestHelper.appendParams(
                UrlBuilder.build(
                        context,
                        this.header.getHeader(),
                        RequestHelper.urls.getSettingUri(),
                        true,
                        AppLog.getIAppParam()
                ),
                RequestHelper.queryKey
        ), null, AppLog.toEncryptByte(requestParams.toString()));

        JSONObject jsonObj = null;
        if (response != null) {
            try {
                jsonObj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        boolean success = false;
        JSONObject config = null;
        // Success here means the response echoes the magic tag "ss_app_log", not a "message"
        // field.
        if (jsonObj != null && "ss_app_log".equals(jsonObj.optString("magic_tag", ""))) {
            success = true;
        }

        if (success) {
            config = jsonObj.optJSONObject("config");
        }
        boolean changed = !JsonUtils.isJsonEqual(config, state.config);
        // Observers are told on every parsed or failed request, including ones where config is
        // null.
        AppLog.getDataObserver().onRemoteConfigGet(changed, config);
        if (config != null) {
            if (TeaLogger.verbose) {
                TeaLogger.log("setConfig, " + config.toString(), null);
            }
            state.config = config;

            long now = System.currentTimeMillis();

            SharedPreferences.Editor sp = state.configPrefs.edit();

            // The server sends seconds and the value is stored in ms; the valid range is 1 to
            // 604800, e.g. 30 becomes 30000.
            long sInterval = config.optInt("session_interval", 0);
            // minimum 1 second, maximum 7 days
            if (sInterval > 0 && sInterval <= 7 * 24 * 60 * 60) {
                sp.putLong("session_interval", sInterval * 1000);
            } else {
                sp.remove("session_interval");
            }
            long bInterval = config.optInt("batch_event_interval", 0);
            // minimum 1 second, maximum 7 days
            if (bInterval > 0 && bInterval <= 7 * 24 * 60 * 60) {
                sp.putLong("batch_event_interval", bInterval * 1000);
            } else {
                sp.remove("batch_event_interval");
            }
            // Unlike the intervals, this value is stored as received, without conversion to ms.
            int sendLaunchTimely = config.optInt("send_launch_timely", 0);
            if (sendLaunchTimely > 0 && sendLaunchTimely <= 7 * 24 * 60 * 60) {
                sp.putInt("send_launch_timely", sendLaunchTimely);
            } else {
                sp.remove("send_launch_timely");
            }
            // Values of 1 to 20 are dropped. For example, 60 is stored as 60000, which
            // AbConfigSync then raises to its 10-minute floor.
            long abTestFetchInterval = config.optInt("abtest_fetch_interval", 0);
            // more than 20 seconds, maximum 7 days
            if (abTestFetchInterval > 20 && abTestFetchInterval <= 7 * 24 * 60 * 60) {
                sp.putLong("abtest_fetch_interval", abTestFetchInterval * 1000);
            } else {
                sp.remove("abtest_fetch_interval");
            }

            // This defaults to true when absent. Only true is stored; false removes the key.
            // TeaLogger.debugEnabled follows the value either way.
            boolean logCollect = config.optBoolean("bav_log_collect", true);
            if (logCollect) {
                sp.putBoolean("bav_log_collect", true);
            } else {
                sp.remove("bav_log_collect");
            }
            TeaLogger.debugEnabled = logCollect;

            if (config.optBoolean("bav_ab_config", false)) {
                sp.putBoolean("bav_ab_config", true);

            } else {
                sp.remove("bav_ab_config");
            }

            // Treated as a percentage, kept only when it lies between 1 and 100.
            int monitorRate = config.optInt("bav_monitor_rate", 0);
            if (monitorRate > 0 && monitorRate <= 100) {
                sp.putInt("bav_monitor_rate", monitorRate);
            } else {
                sp.remove("bav_monitor_rate");
            }
            // Written last and only when a config arrived, so a failed request keeps the old time
            // and the task stays due.
            sp.putLong("app_log_last_config_time", now);
            sp.apply();

            return true;
        }
        return false;
    }
}
