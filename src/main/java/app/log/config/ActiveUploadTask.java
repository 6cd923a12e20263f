/*
 * Reports device activation until one request succeeds. When PeriodicTask.getDelay calls sync, the
 * task builds the activation URL from the settings header and adds timezone and SIM serial
 * parameters. It sends the request and sets success when the reply's message is "success". While
 * success is false, getNextRunTime returns 0, so every getDelay call runs sync again and failures
 * are spaced by Intervals.activeIntervals. After success it returns Long.MAX_VALUE, so the task is
 * never due again.
 */
package app.log.config;

import android.content.Context;

import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yb.com.bytedance.embedapplog.AppLog;

/**
 * 激活上报定时任务
 */
public class ActiveUploadTask extends PeriodicTask {

    public final LogSettings params;
    /**
     * Only sync changes this. Once it is true, getNextRunTime moves the next run to
     * Long.MAX_VALUE.
     */
    public boolean success;

    public ActiveUploadTask(Context context, LogSettings params) {
        super(context);
        this.params = params;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public long getNextRunTime() {
        // Zero is always in the past, so getDelay treats the task as due on every call until an
        // activation succeeds.
        return success ? Long.MAX_VALUE : 0;
    }

    @Override
    public long[] getIntervals() {
        return Intervals.activeIntervals;
    }

    @Override
    public boolean sync() {
        // When the state is 0, nothing is sent and the previous success value is returned
        // unchanged.
        if (params.getState() != 0) {
            JSONObject header = params.getHeader();
            if (header != null) {
                JSONObject extraHeaders = params.getHeader();
                String uri = RequestHelper.uriConfig.getActiveUri();
                String url = ParamBuilder.buildUrl(context, extraHeaders, uri, true, AppLog.getIAppParam());
                StringBuilder paramBuilder = new StringBuilder(url);
                // getRawOffset is in milliseconds and excludes daylight saving, so dividing by
                // 3600000 gives hours: UTC+5:30 is 19800000 ms, which becomes 5.5. The result is
                // clamped to the range -12 to 12.
                float timezone = TimeZone.getDefault().getRawOffset() * 1.0f / 3600000;
                if (timezone < -12) {
                    timezone = -12;
                }
                if (timezone > 12) {
                    timezone = 12f;
                }
                RequestHelper.appendParam(paramBuilder, "timezone", timezone + "");
                // Each element is an object whose sim_serial_number values are joined with commas,
                // so two entries "a" and "b" give "a,b". An empty array makes get(0) throw
                // JSONException, and the parameter is then skipped.
                JSONArray simJsonArray = header.optJSONArray("sim_serial_number");
                if (simJsonArray != null) {
                    try {
                        String simSerialNumber = ((JSONObject) simJsonArray.get(0)).optString("sim_serial_number");
                        for (int k = 1; k < simJsonArray.length(); k++) {
                            simSerialNumber += "," + ((JSONObject) simJsonArray.get(k)).optString("sim_serial_number");
                        }
                        RequestHelper.appendParam(paramBuilder, "sim_serial_number", simSerialNumber);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A null reply or one that is not valid JSON leaves activeResponse null, which
                // makes success false.
                String response = RequestHelper.request(0, RequestHelper.prepareUrl(paramBuilder.toString()), null, null);
                JSONObject activeResponse = null;
                if (response != null) {
                    try {
                        activeResponse = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                success = activeResponse != null && "success".equals(activeResponse.optString("message", ""));
            } else {
                // A missing header is only logged, and success keeps its previous value.
                AppLogger.logError(null);
            }
        }
        return success;
    }

    @Override
    public String getTag() {
        return "ac";
    }
}
