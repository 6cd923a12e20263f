/*
 * Handles the result of a cloud push registration. On success it takes the device token from the
 * push service, saves it and sends a DEVICETOKEN_RECEIVED notification when it changed. It then
 * starts a TokenUploadThread if the token or the app version differs from what was last sent and
 * the remote config flag allows sending. On failure it logs an analytics event and sends
 * DEVICETOKEN_REQUEST_FAILED with the error text through the same PushHub.
 */
package app.push.token;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.tormerio.app.framework.HSApplication;

import java.util.HashMap;

import u0.a.i.analytics.Analytics;
import app.commons.utils.EventBundle;
import app.commons.utils.Preferences;
import app.device.id.AppVersionInfo;
import app.storage.DebugFlags;
import app.storage.ProviderCaller;

import net.vallara.common.config.RemoteConfigProvider;

public class PushTokenCallback implements CommonCallback {
    public final PushHub pushHub;
    public final CloudPushService pushService;

    public PushTokenCallback(PushHub pushHub, CloudPushService pushService) {
        this.pushHub = pushHub;
        this.pushService = pushService;
    }

    @Override
    public void onSuccess(String s) {
        // The token comes from the push service, not from the string passed in.
        String deviceToken = pushService.getDeviceId();

        Preferences.init(HSApplication.appContext);
        Preferences preferences = Preferences.Holder.instance;
        // The token is compared with the stored one (empty if none), so the notification fires
        // only on a new or changed token; the extras carry it under TOKEN_STRING.
        if (!TextUtils.equals(deviceToken, preferences.storage.getString("hs.app.ali.push.device_token", ""))) {
            Preferences.init(HSApplication.appContext);
            preferences.storage.putString("hs.app.ali.push.device_token", deviceToken);
            EventBundle extras = new EventBundle();
            extras.bundle.putString("TOKEN_STRING", deviceToken);
            pushHub.store.sendNotification("hs.app.push.DEVICETOKEN_RECEIVED", extras);
        }

        // Upload the token when it or the app version differs from what the server last got.
        Preferences.init(HSApplication.appContext);
        String token = preferences.storage.getString("hs.app.ali.push.device_token", "");
        if (!TextUtils.isEmpty(token)) {
            Preferences.init(HSApplication.appContext);
            String serverToken = preferences.storage.getString("hs.app.ali.push.device_token_server", "");
            String version = AppVersionInfo.getVersionName();
            String serverVersion = preferences.storage.getString("hs.app.ali.push.device_token_server_version", "");
            // For example, a server token equal to the current one still triggers an upload when
            // the stored server version is "1.0" and the current one is "1.1". The thread writes
            // both values on success, which stops repeats.
            if (!TextUtils.equals(token, serverToken) || !TextUtils.equals(version, serverVersion)) {
                String[] keyPath = {"libCommons", "Analytics", "SendToServer"};
                Bundle extras = new Bundle();
                extras.putStringArray("EXTRA_KEY_PATH", keyPath);
                Bundle result = ProviderCaller.callProviderWithAppContext(
                        RemoteConfigProvider.getContentUri(HSApplication.appContext), "METHOD_GET_BOOLEAN", null,
                        extras);
                // The flag at libCommons/Analytics/SendToServer gates the upload; a null provider
                // reply counts as false.
                if (result == null ? false : result.getBoolean("EXTRA_VALUE_RESULT")) {
                    String packageName = HSApplication.appContext.getPackageName();
                    // The setting "push.token.url" points the upload at another server.
                    String url = System.getProperty("push.token.url", DebugFlags.isDebuggable()
                            ? "https://dev-api.push.example:7443/MobileAppServlet/MobileAppServlet"
                            : "https://api.push.example/token");
                    // The upload runs on its own thread, and the old server token is passed so it
                    // can be sent as Old_Token.
                    new TokenUploadThread(pushHub, url, token, packageName, version, serverToken, preferences)
                            .start();
                }
            }
        }
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        String errorMessage = "errorCode:" + errorCode + ", errorMessage:" + errorMsg;
        HashMap<String, String> params = new HashMap<>();
        params.put("Error Msg", errorMessage);
        Analytics.logEvent("Umeng_Get_Token_Failed", params);
        EventBundle extras = new EventBundle();
        extras.bundle.putString("ERROR_STRING", errorMessage);
        pushHub.store.sendNotification("hs.app.push.DEVICETOKEN_REQUEST_FAILED", extras);
    }
}
