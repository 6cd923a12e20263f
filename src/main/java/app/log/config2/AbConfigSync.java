/*
 * Fetches the A/B test configuration from the server as a periodic SyncTask, stores it, and trims
 * the header's "ab_version" list down to vids still present in the response. The base class
 * getNextDelay asks getNextRunTime whether the task is due and, if so, calls fetch. fetch sets
 * lastFetchTime only after a response has been stored, which pushes the next run out by the
 * interval. That interval is read from "abtest_fetch_interval" in configPrefs, which ConfigSync
 * writes in milliseconds.
 */
package app.log.config2;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.embedapplog.AppLog;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AbConfigSync extends SyncTask {
    public final AppInfo header;
    public final LogStorage state;
    /**
     * Time in ms of the last stored fetch. It starts at 0, so the first getNextRunTime result lies
     * in the past and the task runs at once.
     */
    public long lastFetchTime;

    public AbConfigSync(Application app, AppInfo header, LogStorage state) {
        super(app);
        this.header = header;
        this.state = state;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public long getNextRunTime() {
        // The value is in milliseconds as ConfigSync stores it. A missing value, or one under 10
        // minutes, is raised to 600000, e.g. a stored 60000 becomes 600000.
        long interval = state.configPrefs.getLong("abtest_fetch_interval", 0L);
        if (interval < 10 * 60 * 1000) { // minimum 10 minutes
            interval = 10 * 60 * 1000;
        }

        return lastFetchTime + interval;
    }

    @Override
    public long[] getRetryDelays() {
        return RetryPolicy.CONFIG_DELAYS;
    }

    @Override
    public String getTag() {
        return "ab";
    }

    @Override
    public boolean fetch() throws JSONException {
        JSONObject header = this.header.getHeader();
        // Without an app id or header no request is sent, and returning false makes the base class
        // pick a retry delay.
        if (this.header.getAppId() == 0 || header == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        boolean success = false;
        JSONObject responseObject = null;

        // The header, magic tag and generation time are wrapped in one JSON body, which goes
        // through AppLog.toEncryptByte and is posted to the A/B config URL with the query key
        // appended.
        JSONObject requestParams = new JSONObject();
        requestParams.put("header", this.header.getHeader());
        requestParams.put("magic_tag", "ss_app_log");
        requestParams.put("_gen_time", now);

        String response = RequestHelper.post(1, RequestHelper.appendParams(
                UrlBuilder.build(
                        context,
                        this.header.getHeader(),
                        RequestHelper.urls.getABConfigUri(),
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

        // A response counts only if it parses, has "message" equal to "success" and carries a
        // "data" object; otherwise stored config is left untouched.
        if (jsonObj != null && "success".equals(jsonObj.optString("message", ""))) {
            success = true;
        }

        if (success) {
            responseObject = jsonObj.optJSONObject("data");
        }
        if (responseObject == null) {
            return false;
        }

        JSONObject last = AppLog.getAbConfig();
        // The comparison uses the previous config from AppLog.getAbConfig before it is
        // overwritten, so observers learn whether the data really changed.
        boolean changed = !JsonUtils.isJsonEqual(last, responseObject);
        AppLog.getDataObserver().onRemoteAbConfigGet(changed, responseObject);
        if (TeaLogger.verbose) {
            TeaLogger.log("getAbConfig " + responseObject, null);
        }

        LogStorage storage = this.header.storage;
        TeaLogger.log("setAbConfig, " + responseObject.toString(), null);
        storage.abPrefs.edit().putString("ab_configure", responseObject.toString()).apply();
        // Clearing the cached copy makes the next read rebuild from the string just written.
        storage.cachedAbConfig = null;

        // The lock covers the whole read-modify-write of "ab_version" on the shared header.
        synchronized (this.header) {
            String oldAbVersion = this.header.headerJson.optString("ab_version");
            // With no existing ab_version nothing is written. Vids are only ever removed here,
            // never added.
            if (!TextUtils.isEmpty(oldAbVersion)) {
                String[] abVids = oldAbVersion.split(",");

                HashSet<String> oldAbVidSet = new HashSet<>();
                for (String abVid : abVids) {
                    if (!TextUtils.isEmpty(abVid)) {
                        oldAbVidSet.add(abVid);
                    }
                }

                HashSet<String> abVidSet = new HashSet<>();
                Iterator<String> keys = responseObject.keys();
                while (keys.hasNext()) {
                    Object key = keys.next();
                    // Each top-level key of "data" should map to an object holding a "vid".
                    // Entries that aren't objects are logged and skipped.
                    if (key instanceof String && !TextUtils.isEmpty((String) key)) {
                        try {
                            JSONObject abObject = responseObject.getJSONObject((String) key);
                            String vid = abObject.optString("vid");
                            abVidSet.add(vid);
                        } catch (JSONException e) {
                            TeaLogger.logError(e);
                        }
                    }
                }

                // Example: an old "1,2,3" with response vids {2,3,4} leaves {2,3}. The joined
                // order follows HashSet iteration, not the original string.
                oldAbVidSet.retainAll(abVidSet);
                StringBuilder sb = new StringBuilder();
                Iterator<String> iterator = oldAbVidSet.iterator();
                while (iterator.hasNext()) {
                    sb.append(iterator.next());
                    if (iterator.hasNext()) {
                        sb.append(",");
                    }
                }
                this.header.putString("ab_version", sb.toString());
            }
        }

        // This is set only after a successful store, so failures keep the task due.
        lastFetchTime = now;
        return true;
    }
}
