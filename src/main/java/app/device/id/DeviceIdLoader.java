/*
 * run() resolves a device identifier and reports it to the callback on the handler's thread. It
 * first reads the id and its type from the "framework_application" preferences. If none is stored,
 * it tries the IMEI below Android 10, then ANDROID_ID, and persists whatever it found. It then
 * posts to the handler: a non-empty id goes straight to the callback, while an empty one starts
 * the OAID SDK with an OaidListener, which later posts a DeviceIdNotifier back to the same
 * handler. All results pass through the static fields of DeviceIdStore.
 */
package app.device.id;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.tormerio.app.framework.HSApplication;

import app.commons.utils.Preferences;

public final class DeviceIdLoader implements Runnable {

    public final Handler handler;
    public final DeviceIdStore.DeviceIdCallback callback;

    public DeviceIdLoader(Handler handler, DeviceIdStore.DeviceIdCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        Preferences store = Preferences.getInstance(HSApplication.appContext, "framework_application");
        DeviceIdStore.uniqueId = store.storage.getString("hs.app.application.uniqueId", "");
        // This key, trailing space included, must match the one DeviceIdStore.persistDeviceId
        // uses.
        DeviceIdStore.type = store.storage.getInt("hs.app.application.uniqueId.type ", DeviceIdStore.TYPE_UNKNOWN);

        if (TextUtils.isEmpty(DeviceIdStore.uniqueId)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                final TelephonyManager tm = (TelephonyManager) HSApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
                // Any exception from getDeviceId is caught and leaves the id empty, so ANDROID_ID
                // is tried next.
                try {
                    DeviceIdStore.uniqueId = tm.getDeviceId();
                    DeviceIdStore.type = DeviceIdStore.TYPE_IMEI;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(DeviceIdStore.uniqueId)) {
                DeviceIdStore.uniqueId = Settings.System.getString(HSApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                DeviceIdStore.type = DeviceIdStore.TYPE_ANDROID_ID;
            }

            // Writes only if nothing is stored yet; otherwise the stored id and type replace the
            // ones just found.
            DeviceIdStore.persistDeviceId();
        }

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(DeviceIdStore.uniqueId)) {
                    // No stored or system id: ask the OAID SDK.
                    DeviceIdStore.DeviceIdRequest req = new OaidRequest(DeviceIdLoader.this);
                    MdidSdkHelper.InitSdk(HSApplication.appContext, true, new OaidListener(req));
                } else {
                    if (callback != null) {
                        String uniqueId = DeviceIdStore.uniqueId;
                        callback.onUniqueIdLoaded(uniqueId);
                    }
                }
            }
        });
    }

    /** Request handed to the OAID listener; keeps the loader that started it. */
    static final class OaidRequest implements DeviceIdStore.DeviceIdRequest {
        /**
         * Gives OaidListener and DeviceIdNotifier the handler and callback of the loader that
         * started the request.
         */
        final DeviceIdLoader loader;

        OaidRequest(DeviceIdLoader loader) {
            this.loader = loader;
        }
    }
}
