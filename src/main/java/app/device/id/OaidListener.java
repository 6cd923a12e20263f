/*
 * Receives the OAID SDK's result and stores the OAID as the device id, or, when it is empty, an id
 * built from the installation UUID. It then persists the id and posts a DeviceIdNotifier to the
 * requesting loader's handler.
 */
package app.device.id;

import android.text.TextUtils;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.tormerio.app.framework.HSApplication;

public final class OaidListener implements IIdentifierListener {

    public final DeviceIdStore.DeviceIdRequest callback;

    public OaidListener(DeviceIdStore.DeviceIdRequest callback) {
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier supplier) {
        String oaid = supplier.getOAID();

        // The request must be a DeviceIdLoader.OaidRequest, or this cast throws
        // ClassCastException.
        DeviceIdLoader.OaidRequest request = (DeviceIdLoader.OaidRequest) this.callback;
        int type;
        if (!TextUtils.isEmpty(oaid)) {
            DeviceIdStore.uniqueId = oaid;
            type = DeviceIdStore.TYPE_ADVERTISING;
        } else {
            DeviceIdStore.uniqueId = "u:" + HSApplication.installationUuid;
            type = 0;
        }
        DeviceIdStore.type = type;
        DeviceIdStore.persistDeviceId();
        request.loader.handler.post(new DeviceIdNotifier(request));
    }
}
