/*
 * Static helpers for ad placements. They build request parameters from a vendor config, keep a
 * per-placement ad count in preferences, and show debug-only ad chance warnings wrapped in a JSON
 * payload. They also bucket a millisecond delay into a range label, with formatDuration feeding
 * buildRangeLabel a 30-second limit and 2-second steps.
 */
package app.ads.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.vallara.AcbAds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.core.VendorConfig;
import ad.placement.PlacementConfig;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;
import ad.tracking.event.ConnectionLogger;
import ad.tracking.event.ThreadHelper;
import app.http.HttpTask;
import app.http.RequestConfig;
import app.http.connection.HttpConnection;
import app.prefs.PrefsManager;

public class AdHelper {

    public static Map<String, AdChanceRecord> adChanceRecords = new HashMap<>();

    /**
     * Fills placement_name, vendor and ad_type, then one idN entry per id. Every id at index 2 or
     * beyond writes id2 from ids[2], so at most id0 to id2 appear; ids {"a","b"} give id0=a and
     * id1=b. With a null or empty array, id0 is "defaultId".
     */
    public static HashMap<String, String> getPlacementParams(VendorConfig vendorConfig) {
        HashMap<String, String> params = new HashMap<>();
        params.put("placement_name", vendorConfig.placement);
        params.put("vendor", vendorConfig.adInfo.name);
        params.put("ad_type", vendorConfig.owner.adType);
        String[] ids = vendorConfig.ids;
        if (ids != null && ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                switch (i) {
                    case 0:
                        params.put("id0", ids[0]);
                        break;
                    case 1:
                        params.put("id1", ids[1]);
                        break;
                    default:
                        params.put("id2", ids[2]);
                        break;
                }
            }
        } else {
            params.put("id0", "defaultId");
        }
        return params;
    }

    public static void updateAdsCount(final PlacementConfig placementConfig, final int adsCount) {
        final String placement = placementConfig.placementName;
        String key = new StringBuilder().append("AdsCount_").append(placement).toString();
        // The count is stored under "AdsCount_" plus the placement name and reads as 0 when it was
        // never written.
        int count = PrefsManager.getInstance().getInt(key, 0);

        // Writes only on change, so an unchanged count costs one read and no log line.
        if (count != adsCount) {
            Logger.printLog(Log.VERBOSE, "AcbAdPlacementController_AdsCount", "Count changed: " + count + " to " + adsCount);
            PrefsManager.getInstance().putInt(key, adsCount);
        }
    }

    public static void postEmptyLoop(String message, Map<String, String> placementParams, final int nEmptyRequests) {
        Handler handler = ThreadHelper.Holder.instance.workHandler;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // iterations do no work
                for (int i = 0; i < nEmptyRequests; i++) {
                }
            }
        });

    }

    /**
     * Runs only in debuggable builds: it toasts and logs the text, then wraps it in a JSON object
     * with one red attachment holding a title and the text.
     */
    public static void showChanceWarning(String log) {
        if (Logger.isDebuggable()) {
            Toast.makeText(GlobalState.context, log, Toast.LENGTH_SHORT).show();
            Logger.printLog(Log.INFO, "GartaTiaAdChance", log);

            JSONObject json = null;
            try {
                json = new JSONObject();
                JSONArray attachments = new JSONArray();
                // single attachment
                JSONObject attachment = new JSONObject();
                StringBuilder title = new StringBuilder();
                Objects.requireNonNull(AcbAds.Holder.instance);
                title.append(TextUtils.isEmpty(null) ? "" : "null - ").append("GartaTia ad chance warning");
                attachment.put("title", title.toString());
                attachment.put("color", "0xffff0000");
                attachment.put("text", log);
                attachments.put(attachment);
                json.put("attachments", attachments);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // json is assigned before any put that can throw, so it is never null here, though it
            // may be only partly filled.
            String jsonString = json.toString();

            Objects.requireNonNull(AcbAds.Holder.instance);
            if (!TextUtils.isEmpty(null)) {
                HttpTask httpTask = new HttpTask(null, HttpConnection.HttpMethod.POST);
                RequestConfig request = httpTask.request;
                byte requestBody[] = jsonString.getBytes();
                Objects.requireNonNull(request);
                if (requestBody != null) {
                    request.inputStream = new ByteArrayInputStream(requestBody);
                }
                httpTask.setConnectTimeout(60 * 1000);
                httpTask.setReadTimeout(60 * 1000);
                httpTask.listener = new ConnectionLogger();
                httpTask.executeWithHandler(new Handler(Looper.getMainLooper()));
            }
        }
    }

    /**
     * Converts to seconds by float division. For example, 5000 ms gives 5.0 and the label
     * "4.0-6.0s", while 45000 ms gives "30.0s-".
     */
    public static String formatDuration(long delayMS) {
        double delayS = delayMS / 1000f;
        double limit = 30;
        double interval = 2;
        return buildRangeLabel(delayS, limit, interval);
    }

    /**
     * Steps a from 0 by interval and returns the first open range (a, a+interval) that strictly
     * contains value. Once a reaches limit, it returns limit followed by "s-". A value exactly on
     * a step, such as 4.0 with interval 2, matches no range and gets the limit label. interval
     * must be positive, or an unmatched value loops forever. Numbers print as doubles, so 2
     * appears as 2.0.
     */
    public static String buildRangeLabel(double value, double limit, double interval) {
        String postfix = "s";
        for (double a = 0; ; a += interval) {
            if (!(a < limit)) {
                postfix = "s-";
                return new StringBuilder().append(limit).append(postfix).toString();
            }
            if (a < value && value < (a + interval)) {
                return new StringBuilder().append(a).append("-").append(a + interval).append(postfix).toString();
            }
        }
    }
}
