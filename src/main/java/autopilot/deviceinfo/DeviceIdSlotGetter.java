/*
 * Reads one SIM slot's device id with TelephonyManager.getDeviceId(int), which is available from
 * API level M.
 */
package autopilot.deviceinfo;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class DeviceIdSlotGetter implements SlotIdentifierGetter {
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public String getIdentifier(TelephonyManager manager, int slot) {
        return manager.getDeviceId(slot);
    }
}
