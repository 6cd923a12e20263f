/*
 * Adds the country code of the SIM card, as reported by the telephony service, to a request header
 * under "sim_region" and always reports success.
 */
package app.log.config2;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SimRegionParams extends BaseHeaderFiller {
    public final Context context;

    public SimRegionParams(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean fill(JSONObject header) throws JSONException {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Gives the lower-case ISO country code of the SIM provider, and an empty string when no
        // SIM is present.
        String simCountry = tm.getSimCountryIso();
        CommonUtils.putSafe(header, "sim_region", simCountry);
        return true;
    }
}
