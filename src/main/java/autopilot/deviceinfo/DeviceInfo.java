/*
 * Empty type that DeviceInfoProvider.getDeviceInfo returns; it declares no members.
 */
package autopilot.deviceinfo;

@SuppressWarnings("unused")
public interface DeviceInfo {
}
