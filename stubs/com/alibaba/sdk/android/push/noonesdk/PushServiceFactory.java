/*
 * Stand-in for the Alibaba Cloud push SDK (not served by the registry). There is no push server here:
 * registering gives this install a device id of its own (kept in preferences) and reports success on
 * the main thread, as the SDK does once its channel is up.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public final class PushServiceFactory {
    private static Context appContext;
    private static CloudPushService service;

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            service = new LocalPushService();
        }
        return service;
    }

    private static final class LocalPushService implements CloudPushService {
        private String deviceId;

        @Override
        public void register(Context context, final CommonCallback callback) {
            if (appContext == null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onFailed("10001", "PushServiceFactory.init not called"));
                return;
            }
            SharedPreferences prefs = appContext.getSharedPreferences("alicloud_push_standin", Context.MODE_PRIVATE);
            String id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
            deviceId = id;
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess("success"));
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }
    }
}
