/*
 * Persists the ETag, Last-Modified value and description-file SDK version of the last downloaded
 * remote config as one JSON string in a preference named by configName. RemoteConfigLoader calls
 * load in its constructor and passes the result to DensityUtils.loadMapFromCache. After a
 * download, it updates eTag and lastModified from the response headers and calls save, so the next
 * fetch can send conditional headers.
 */
package gartatia.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import ad.tracking.event.Logger;
import app.cache.sync.DensityUtils;

public class CacheInfo {
    public String eTag;
    public String lastModified;
    public String desFileSdkVersion;

    /**
     * A missing or empty stored string gives an instance with all fields null. Malformed JSON is
     * only printed, so fields set before the failing parse also stay null. optString returns ""
     * for absent keys.
     */
    public static CacheInfo load(Context context, String configName) {
        CacheInfo cacheInfo = new CacheInfo();

        String info = DensityUtils.readString(context, configName, "gartatia.remote_file_last_modify_info", "");
        if (TextUtils.isEmpty(info)) {
            return cacheInfo;
        }

        try {
            JSONObject jo = new JSONObject(info);
            cacheInfo.lastModified = jo.optString("lastModified");
            cacheInfo.eTag = jo.optString("eTag");
            cacheInfo.desFileSdkVersion = jo.optString("desFileSdkVersion");
            Logger.printLog(Log.INFO, "GEConfig", "readFromDisk" + "  lastModified  " +
                    cacheInfo.lastModified + "  eTag  " + cacheInfo.eTag + "  desFileSdkVersion  " +
                    cacheInfo.desFileSdkVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cacheInfo;
    }

    /**
     * The preference is written only if the JSON was built; on JSONException the previously stored
     * value is kept.
     */
    public void save(Context context, String configName) {
        String info = null;
        JSONObject jo = new JSONObject();
        try {
            jo.put("lastModified", this.lastModified);
            jo.put("eTag", this.eTag);
            jo.put("desFileSdkVersion", this.desFileSdkVersion);
            info = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (info != null) {
            DensityUtils.writePref(context, configName, "gartatia.remote_file_last_modify_info", info);
        }
    }
}
