/*
 * Reads one SIM slot's IMEI with TelephonyManager.getImei(int). putImeiInfo uses it only from API
 * level O.
 */
package autopilot.deviceinfo;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class ImeiSlotGetter implements SlotIdentifierGetter {
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public String getIdentifier(TelephonyManager manager, int slot) {
        return manager.getImei(slot);
    }
}
