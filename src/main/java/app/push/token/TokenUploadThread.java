/*
 * Sends the push token to the server as a single GET request on a background thread and, on a
 * successful reply, records the sent token and version in preferences. The query carries the
 * token, package name, version, time zone offset, locale, platform and OS release, plus the
 * previous token when it changed. PushTokenCallback compares against those recorded values to
 * decide whether to upload again.
 */
package app.push.token;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

import ad.tracking.event.ErrorInfo;
import app.http.HttpTask;
import app.http.connection.HttpConnection;
import app.commons.utils.Preferences;

public class TokenUploadThread extends Thread {
    public final String url;
    public final String token;
    public final String appName;
    public final String version;
    public final String oldToken;

    public TokenUploadThread(PushHub pushHub, String url, String token, String appName, String version, String oldToken, Preferences store) {
        this.url = url;
        this.token = token;
        this.appName = appName;
        this.version = version;
        this.oldToken = oldToken;
    }

    @Override
    public void run() {
        StringBuffer updateToServerString = new StringBuffer(url);
        updateToServerString.append("?Token=");
        updateToServerString.append(token);
        updateToServerString.append("&AppName=");
        updateToServerString.append(appName);
        updateToServerString.append("&Version=");
        updateToServerString.append(version);
        updateToServerString.append("&TimeZone=");
        // This is the raw offset in seconds, without daylight saving; for UTC+8 it is 28800.
        updateToServerString.append(String.valueOf(TimeZone.getDefault().getRawOffset() / 1000));
        updateToServerString.append("&Locale=");
        // Language and country joined by an underscore, such as en_US.
        updateToServerString.append(Locale.getDefault().getLanguage() + "_"
                + Locale.getDefault().getCountry());
        updateToServerString.append("&Platform=Android");
        updateToServerString.append("&OSVersion=");
        updateToServerString.append(Build.VERSION.RELEASE);

        // Old_Token is added only when a previous token exists and differs from the new one,
        // ignoring case.
        if (!TextUtils.isEmpty(oldToken) && !oldToken.equalsIgnoreCase(token)) {
            updateToServerString.append("&Old_Token=");
            updateToServerString.append(oldToken);
        }

        updateToServerString.toString();

        HttpTask task = new HttpTask(updateToServerString.toString(), HttpConnection.HttpMethod.GET);

        // Run the request on this thread; a task may only be started once. Without a handler
        // the task's callbacks are not run, so its state stays Running.
        task.result = null;
        if (task.state != HttpTask.State.Init) {
            task.fail(task.result = new ErrorInfo(-101, "Connection has run!"));
        } else {
            task.state = HttpTask.State.Running;
            task.performRequest();
        }

        // Success needs a finished run with no error. The status must also be in 200..399.
        boolean success = task.state == HttpTask.State.Running && task.result == null;
        int statusCode = task.responseCode;

        // For example, a completed request with status 302 counts as success, while 404 or an
        // error result does not.
        if (success && statusCode >= 200 && statusCode < 400) {
            // on success, cache the uploaded token and version.
            Preferences store = Preferences.Holder.instance;
            store.storage.putString("hs.app.ali.push.device_token_server", token);
            store.storage.putString("hs.app.ali.push.device_token_server_version", version);
        } else {
            // Nothing is stored on failure, so the next successful registration callback can try
            // the upload again.
            new StringBuilder("update to server failed, error =").append(task.result).toString();
        }
    }
}
