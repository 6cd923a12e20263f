package com.alibaba.sdk.android.push;

import android.content.Context;

/** Stand-in for the Ali push service: there is no push server, so registration fails. */
public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();
}
