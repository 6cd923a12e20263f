/*
 * Fetches the remote logging configuration at most once every six hours. getNextRunTime is the
 * last fetch time stored in preferences plus 21600000 ms, and PeriodicTask.getDelay compares it
 * with now; sync repeats the same check. sync posts the header inside a JSON envelope tagged
 * "ss_app_log" and accepts the reply only if it echoes that tag. It always tells the data
 * observer, then stores an accepted config in configStore and writes range-checked values to
 * shared preferences. The fetch time is written only on success, so the six-hour window restarts
 * only then.
 */
package app.log.config;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import yb.com.bytedance.embedapplog.AppLog;
import app.helpers.AppHelpers;

/**
 * 远程配置拉取类
 */
public class RemoteConfigTask extends PeriodicTask {

    public final ConfigStore configStore;
    public final LogSettings params;

    public RemoteConfigTask(Context context, LogSettings params, ConfigStore configStore) {
        super(context);
        this.params = params;
        this.configStore = configStore;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public long getNextRunTime() {
        //获取SP最后拉取配置的时间，然后加6小时
        return configStore.prefs.getLong("app_log_last_config_time", 0L) + 21600000L;
    }

    /**
     * 拉取远程配置，成功时返回true
     */
    @Override
    public boolean sync() throws JSONException {
        JSONObject header = params.getHeader();
        if (this.params.getState() != 0 && header != null) {
            long abNow = System.currentTimeMillis();
            // 代表当前时间大于拉取配置时间6小时
            if (configStore.prefs.getLong("app_log_last_config_time", 0L) + 21600000L <= abNow + 1000L) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("magic_tag", "ss_app_log");
                jsonObject.put("header", header);
                jsonObject.put("_gen_time", System.currentTimeMillis());
                // The envelope string is converted by AppLog.toEncryptByte and sent as the request
                // body.
                byte[] gzip = AppLog.toEncryptByte(jsonObject.toString());
                String colonUri = RequestHelper.uriConfig.getSettingUri();
                String url = ParamBuilder.buildUrl(context, this.params.getHeader(), colonUri, true, AppLog.getIAppParam());
                url = RequestHelper.addParams(url, RequestHelper.extraParams);
                String response = RequestHelper.request(1, url, null, gzip);
                JSONObject confObject = null;
                if (response != null) {
                    try {
                        confObject = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A reply without the matching magic_tag is rejected. An accepted reply that lacks
                // a "config" object also ends as null through optJSONObject.
                boolean valid = confObject != null
                        && "ss_app_log".equals(
                        confObject.optString("magic_tag", ""));
                if (valid) {
                    confObject = confObject.optJSONObject("config");
                } else {
                    confObject = null;
                }
                // The observer is called even when the fetch failed. Its flag is the negated
                // JsonUtils.jsonEquals of the new config against the stored one.
                AppLog.getDataObserver()
                        .onRemoteConfigGet(!JsonUtils.jsonEquals(confObject, configStore.config), confObject);
                if (confObject != null) {
                    if (AppLogger.debugEnabled) {
                        AppLogger.log(AppHelpers.newBuilder("setConfig, ").append(confObject.toString()).toString(), null);
                    }
                    configStore.config = confObject;
                    long time = System.currentTimeMillis();
                    SharedPreferences.Editor editor = configStore.prefs.edit();
                    // Values are in seconds and accepted from 1 to 604800 (seven days), then
                    // stored as milliseconds: 1800 becomes 1800000. Values out of range remove the
                    // key.
                    long tmp = confObject.optInt("session_interval", 0);
                    if (tmp > 0 && tmp <= 604800L) {
                        editor.putLong("session_interval", tmp * 1000);
                    } else {
                        editor.remove("session_interval");
                    }
                    tmp = confObject.optInt("batch_event_interval", 0);
                    if (tmp > 0 && tmp <= 604800L) {
                        //事件批量发送的时间间隔
                        editor.putLong("batch_event_interval", tmp * 1000);
                    } else {
                        editor.remove("batch_event_interval");
                    }
                    // Unlike the intervals, this value is stored unscaled as an int.
                    int t2 = confObject.optInt("send_launch_timely", 0);
                    if (t2 > 0 && t2 <= 604800L) {
                        editor.putInt("send_launch_timely", t2);
                    } else {
                        editor.remove("send_launch_timely");
                    }
                    tmp = confObject.optInt("abtest_fetch_interval", 0);
                    // The A/B test fetch interval must exceed 20 seconds. A value of 20 or less
                    // removes the key.
                    if (tmp > 20 && tmp <= 604800L) {
                        editor.putLong("abtest_fetch_interval", tmp * 1000);
                    } else {
                        editor.remove("abtest_fetch_interval");
                    }
                    // Defaults to true when absent. The key is written only for true and removed
                    // for false, and the value is mirrored into AppLogger.logCollectEnabled.
                    boolean bavLogCollect = confObject.optBoolean("bav_log_collect", true);
                    if (bavLogCollect) {
                        editor.putBoolean("bav_log_collect", true);
                    } else {
                        editor.remove("bav_log_collect");
                    }
                    AppLogger.logCollectEnabled = bavLogCollect;
                    boolean bavAbConfig = confObject.optBoolean("bav_ab_config", false);
                    if (bavAbConfig) {
                        editor.putBoolean("bav_ab_config", true);
                    } else {
                        editor.remove("bav_ab_config");
                    }
                    int bavMonitorRate = confObject.optInt("bav_monitor_rate", 0);
                    // A rate from 1 to 100 is stored and turns MonitorState.enabled on. Anything
                    // else removes it and turns monitoring off.
                    if (bavMonitorRate > 0 && bavMonitorRate <= 100) {
                        editor.putInt("bav_monitor_rate", bavMonitorRate);
                        MonitorState.enabled = true;
                    } else {
                        editor.remove("bav_monitor_rate");
                        MonitorState.enabled = false;
                    }
                    // The timestamp goes into the same editor, so apply commits it together with
                    // the values above. apply updates memory at once and writes to disk in the
                    // background.
                    editor.putLong("app_log_last_config_time", time);
                    editor.apply();
                    return true;
                }
            }
        }
        // Reached when the state is 0, the header is missing, the fetch is not yet due, or the
        // reply is rejected. getDelay then treats the run as a failure and waits using
        // configIntervals.
        return false;
    }

    @Override
    public long[] getIntervals() {
        return Intervals.configIntervals;
    }

    @Override
    public String getTag() {
        return "c";
    }
}
