/*
 * Holds an app's version code, version name and OS version, and turns them into a compact JSON
 * object string and back again.
 */
package app.storage;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store a few bytes of version information about an app.
 */
public class AppVersionInfo {
    private static final String APP_VERSION_CODE_KEY = "appVersionCode";
    private static final String APP_VERSION_KEY = "appVersion";
    private static final String OS_VERSION_KEY = "osVersion";

    public int appVersionCode;
    public String appVersion;
    public String osVersion;

    /**
     * Returns null for null or empty input and for any JSON error; a missing appVersion or
     * osVersion key counts as an error, because getString throws when the key is absent.
     */
    static public AppVersionInfo fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        // info is assigned only after every field has been read, so a failure part-way through
        // returns null rather than a half-filled object.
        AppVersionInfo info = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            AppVersionInfo parsed = new AppVersionInfo();
            // A missing or non-numeric version code is not an error here and becomes -1.
            parsed.appVersionCode = jsonObj.optInt(APP_VERSION_CODE_KEY, -1);
            parsed.appVersion = jsonObj.getString(APP_VERSION_KEY);
            parsed.osVersion = jsonObj.getString(OS_VERSION_KEY);
            info = parsed;
        } catch (JSONException e) {
        }
        return info;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(APP_VERSION_CODE_KEY, appVersionCode);
            jsonObj.put(APP_VERSION_KEY, appVersion);
            jsonObj.put(OS_VERSION_KEY, osVersion);
            return jsonObj.toString();
        } catch (JSONException e) {
        }
        // Reached only when building the JSON throws, so the caller gets an empty string instead
        // of an exception.
        return "";
    }
}
