/*
 * Fills a header JSON with the carrier name, the operator code and a device id taken from
 * TelephonyManager, and reports whether that worked.
 */
package app.log.config2;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

public class PhoneInfoProvider extends BaseHeaderFiller {
    public final Context context;
    public final LogStorage state;

    public PhoneInfoProvider(Context context, LogStorage state) {
        super(true, false);
        this.context = context;
        this.state = state;
    }

    @Override
    public boolean fill(JSONObject header) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                AppInfo.put(header, "carrier", tm.getNetworkOperatorName());
                AppInfo.put(header, "mcc_mnc", tm.getNetworkOperator());
                String udid;
                // When appConfig enables IMEI, the id comes from the telephony service. Otherwise
                // the app-supplied value is used, or "" when there is none.
                if (state.appConfig.isImeiEnable()) {
                    if (TeaLogger.verbose) {
                        TeaLogger.log("SensitiveUtils gDI c", null);
                    }
                    udid = tm.getDeviceId();
                } else {
                    udid = state.appConfig.getAppImei() == null ? "" : state.appConfig.getAppImei();
                }

                AppInfo.put(header, "udid", udid);
                return true;
            } catch (Exception e) {
                TeaLogger.logError(e);
            }
        }
        return false;
    }
}
