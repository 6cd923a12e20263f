/*
 * Stand-in for the Alibaba Cloud push SDK (not served by the registry): the registration callback.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
