/*
 * Marker interface with no methods; OaidFetchTask casts it to
 * DeviceInfoCollector.CollectorCallback.
 */
package autopilot.deviceinfo;

public interface OaidCallback {
}
