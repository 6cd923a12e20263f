/*
 * Sends an activation request to the server and stops scheduling itself once the request succeeds.
 * getNextRunTime returns 0 while succeeded is false and Long.MAX_VALUE afterwards. The request
 * carries the device header in its URL, plus the clamped time zone and any SIM serial numbers, and
 * has no body.
 */
package app.log.config2;

import android.content.Context;

import com.bytedance.embedapplog.AppLog;

import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//active only once
public class ActiveSync extends SyncTask {
    public final AppInfo header;

    public boolean succeeded;

    public ActiveSync(Context context, AppInfo header) {
        super(context);
        this.header = header;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public long getNextRunTime() {
        // A value of 0 is always due, so the base class calls fetch on every pass until a success.
        // MAX_VALUE then yields a delay too large to ever come round.
        return succeeded ? Long.MAX_VALUE : 0;
    }

    @Override
    public long[] getRetryDelays() {
        return RetryPolicy.ACTIVE_DELAYS;
    }

    @Override
    public String getTag() {
        return "ac";
    }

    @Override
    public boolean fetch() {
        // Returns the flag unchanged, which is false until a request has succeeded.
        if (header.getAppId() == 0) return succeeded;

        JSONObject headerData = header.getHeader();
        if (headerData == null) {
            TeaLogger.logError(null);
            return succeeded;
        }

        String url = UrlBuilder.build(context, header.getHeader(), RequestHelper.urls.getActiveUri(), true, AppLog.getIAppParam());
        StringBuilder sb = new StringBuilder(url);

        // The raw offset in hours, ignoring daylight saving, clamped to the range -12 to 12. For
        // example, UTC+5:30 gives 5.5 and UTC+14 gives 12.
        float tz = 1f * TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
        if (tz < -12) {
            tz = -12;
        }

        if (tz > 12) {
            tz = 12;
        }
        
        RequestHelper.appendParam(sb, "timezone", String.valueOf(tz));
        JSONArray sim_serial_numbers = headerData.optJSONArray("sim_serial_number");

        if (sim_serial_numbers != null) {
            try {
                // Joins the "sim_serial_number" field of each array entry with commas, e.g.
                // entries "a" and "b" give "a,b". An empty array throws on get(0), which is
                // caught, and the parameter is then omitted.
                String simSerialNumber = ((JSONObject) sim_serial_numbers.get(0)).optString("sim_serial_number");
                for (int i = 1; i < sim_serial_numbers.length(); i++) {
                    simSerialNumber += "," + ((JSONObject) sim_serial_numbers.get(i)).optString("sim_serial_number");
                }
                RequestHelper.appendParam(sb, "sim_serial_number", simSerialNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String response = RequestHelper.post(0,
                RequestHelper.encodeQuery(sb.toString()), null, null);
        JSONObject jsonObj = null;
        if (response != null) {
            try {
                jsonObj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Success needs a parsed response whose "message" is "success".
        succeeded = jsonObj != null && "success".equals(jsonObj.optString("message", ""));
        return succeeded;
    }
}
