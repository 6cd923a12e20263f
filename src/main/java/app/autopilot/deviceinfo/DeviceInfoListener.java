/*
 * Marker type passed to the advertising id task.
 */
package app.autopilot.deviceinfo;

public interface DeviceInfoListener {
}
