/*
 * Holds one OAID string. Both constructors ignore their extra arguments and keep only oaid.
 */
package autopilot.deviceinfo;

public class OaidInfo {
    public final String oaid;

    public OaidInfo(String oaid, ImeiSlotGetter tag) {
        this.oaid = oaid;
    }

    public OaidInfo(String oaid, Boolean tracking, ImeiSlotGetter tag) {
        this.oaid = oaid;
    }
}
