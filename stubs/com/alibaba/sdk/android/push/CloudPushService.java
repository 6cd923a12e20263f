/*
 * Stand-in for the Alibaba Cloud push SDK (not served by the registry): the push service that the app
 * registers with; its device id is the push token.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();
}
