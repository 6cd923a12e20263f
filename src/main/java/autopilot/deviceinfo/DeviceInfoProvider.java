/*
 * Service that hands out the collected DeviceInfo, which must never be null.
 */
package autopilot.deviceinfo;

import androidx.annotation.NonNull;

import app.service.Service2;

@SuppressWarnings("unused")
public abstract class DeviceInfoProvider extends Service2 {
    @NonNull
    public abstract DeviceInfo getDeviceInfo();
}
