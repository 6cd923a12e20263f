package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

/** Stand-in for the Ali push SDK entry: its service has no server and reports registration as failed. */
public class PushServiceFactory {
    private static CloudPushService service;

    public static void init(Context context) {
        service = new CloudPushService() {
            @Override
            public void register(Context ctx, CommonCallback callback) {
                callback.onFailed("-1", "push service not available");
            }

            @Override
            public String getDeviceId() {
                return "";
            }
        };
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
