/*
 * Fills a request header with the saved install ID, device ID, ssid and register time from
 * preferences. The register time is zeroed, in the header and in storage, whenever the install ID
 * or the device ID is missing, so a register time is never reported without both IDs.
 */
package app.log.config2;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTimeParams extends BaseHeaderFiller {
    public final LogStorage config;

    public RegisterTimeParams(LogStorage config) {
        super(true, false, false);
        this.config = config;
    }

    @Override
    public boolean fill(JSONObject header) throws JSONException {
        SharedPreferences sp = config.preferences;
        String installId = sp.getString("install_id", null);
        String deviceId = sp.getString("device_id", null);
        String ssid = sp.getString("ssid", null);

        CommonUtils.putSafe(header, "install_id", installId);
        CommonUtils.putSafe(header, "device_id", deviceId);
        CommonUtils.putSafe(header, "ssid", ssid);
        long registerTime = sp.getLong("register_time", 0);
        // For example, a device ID saved with no install ID and a register time of 1234 writes 0
        // back to preferences and sends 0.
        if ((!CommonUtils.isNotEmpty(installId) || !CommonUtils.isNotEmpty(deviceId)) && registerTime != 0) {
            sp.edit().putLong("register_time", 0).apply();
            registerTime = 0;
        }
        header.put("register_time", registerTime);
        // Always reports success, even when every value is missing.
        return true;
    }
}
