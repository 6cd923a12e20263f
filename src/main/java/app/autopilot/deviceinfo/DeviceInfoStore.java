/*
 * Declares the device info service contract. It offers a reader for stored properties, the custom
 * property metas, and sessions that wrap a pending write.
 */
package app.autopilot.deviceinfo;

import androidx.annotation.NonNull;

import java.util.List;

import app.autopilot.userproperty.UserPropertyReader;
import app.service.Service2;
import userproperty.store.PropertyMeta;

public abstract class DeviceInfoStore extends Service2 {
    public interface DeviceInfoSession {
    }

    @NonNull
    public abstract DeviceInfoSession createSession();

    @NonNull
    public abstract UserPropertyReader getStore();

    public abstract List<PropertyMeta> getCustomUserPropertyMetas();
}
