/*
 * Holds the device id and its source type as static state shared by DeviceIdLoader, OaidListener
 * and DeviceIdNotifier, along with the callback types they use, and writes the id to preferences.
 */
package app.device.id;

import android.text.TextUtils;

import com.tormerio.app.framework.HSApplication;

import app.commons.utils.Preferences;

public class DeviceIdStore {
    public static final int TYPE_IMEI = 1;
    public static final int TYPE_ANDROID_ID = 2;
    public static final int TYPE_ADVERTISING = 3;

    public static final int TYPE_UNKNOWN = -1;

    public static String uniqueId;
    public static int type = TYPE_UNKNOWN;

    public interface DeviceIdRequest {
    }

    public interface DeviceIdCallback {
        void onUniqueIdLoaded(String uniqueId);
    }

    /**
     * The first id written wins. A non-empty in-memory id is stored only if the preferences hold
     * none. If they already hold one, both static fields are reset to the stored values.
     */
    public static void persistDeviceId() {
        if (!TextUtils.isEmpty(uniqueId)) {
            Preferences store = Preferences.getInstance(HSApplication.appContext, "framework_application");
            String uniqueId = store.storage.getString("hs.app.application.uniqueId", "");
            if (TextUtils.isEmpty(uniqueId)) {
                store.storage.putString("hs.app.application.uniqueId", DeviceIdStore.uniqueId);
                store.storage.putInt("hs.app.application.uniqueId.type ", DeviceIdStore.type);
            } else {
                DeviceIdStore.uniqueId = uniqueId;
                DeviceIdStore.type = store.storage.getInt("hs.app.application.uniqueId.type ", DeviceIdStore.TYPE_UNKNOWN);
            }
        }
    }
}
