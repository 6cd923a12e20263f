/*
 * Reads one identifier of a given SIM slot from TelephonyManager; there is one implementation for
 * each kind of identifier.
 */
package autopilot.deviceinfo;

import android.telephony.TelephonyManager;

public interface SlotIdentifierGetter {
    String getIdentifier(TelephonyManager manager, int slot);
}
