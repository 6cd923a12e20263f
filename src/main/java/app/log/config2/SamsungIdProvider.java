/*
 * Gets a device ID from a system service by binding to the service named in createIntent, through
 * the generic service provider base class. The reader it builds turns the returned IBinder into an
 * IDeviceIdService and calls getDeviceId on it.
 */
package app.log.config2;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class SamsungIdProvider extends ServiceIdProvider<IDeviceIdService> {
    public SamsungIdProvider() {
        super("com.samsung.android.deviceidservice");
    }

    @Override
    public IdConverter<IDeviceIdService, String> createReader() {
        return new IdConverter<IDeviceIdService, String>() {
            @Override
            public String extractId(IDeviceIdService service) throws RemoteException {
                return service.getDeviceId();
            }

            @Override
            public IDeviceIdService asIdService(IBinder binder) {
                // Reading the field makes sure the stub class is initialised.
                int defaultCode = IDeviceIdService.Stub.DEFAULT_CODE;
                IDeviceIdService service;
                if (binder == null) {
                    service = null;
                } else {
                    // A binder living in the same process returns its own object here and is used
                    // directly; otherwise calls go across processes through the proxy.
                    IInterface local = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                    service = local != null && local instanceof IDeviceIdService
                            ? (IDeviceIdService) local
                            : new IDeviceIdService.Stub.Proxy2(binder);
                }
                // A null binder gives a null service instead of a proxy.
                return service;
            }
        };
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        // An explicit package and class name, so the intent reaches only that one service
        // component.
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        return intent;
    }
}
