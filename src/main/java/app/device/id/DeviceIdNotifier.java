/*
 * Runs on the loader's handler after the OAID lookup and passes the current DeviceIdStore.uniqueId
 * to the loader's callback, if there is one.
 */
package app.device.id;

import com.tormerio.app.framework.HSApplication;

public class DeviceIdNotifier implements Runnable {

    public final DeviceIdLoader.OaidRequest owner;

    public DeviceIdNotifier(DeviceIdLoader.OaidRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DeviceIdLoader loader = owner.loader;
        DeviceIdStore.DeviceIdCallback callback = loader.callback;
        if (callback != null) {
            String uniqueId = DeviceIdStore.uniqueId;
            callback.onUniqueIdLoaded(uniqueId);
        }
    }
}
