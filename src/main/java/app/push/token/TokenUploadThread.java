package app.push.token;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

import app.net.http.HttpTask;
import app.net.error.HttpError;
import app.net.http.conn.HttpConnection;
import app.commons.utils.Preferences;

/**
 * Sends the token to the push server as a GET on this thread. On a 2xx or 3xx reply it records the
 * token and version as uploaded.
 */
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
        // Raw offset in seconds, without daylight saving. For example, UTC+8 gives 28800.
        updateToServerString.append(String.valueOf(TimeZone.getDefault().getRawOffset() / 1000));
        updateToServerString.append("&Locale=");
        // For example "en_US". An empty country gives "en_".
        updateToServerString.append(Locale.getDefault().getLanguage() + "_"
                + Locale.getDefault().getCountry());
        updateToServerString.append("&Platform=Android");
        updateToServerString.append("&OSVersion=");
        updateToServerString.append(Build.VERSION.RELEASE);

        // Old_Token is sent only when an earlier upload exists and differs from the new token,
        // ignoring case.
        if (!TextUtils.isEmpty(oldToken) && !oldToken.equalsIgnoreCase(token)) {
            updateToServerString.append("&Old_Token=");
            updateToServerString.append(oldToken);
        }

        updateToServerString.toString();

        HttpTask task = new HttpTask(updateToServerString.toString(), HttpConnection.HttpMethod.GET);

        // Run the request on this thread; a task may only be started once.
        task.syncCallbacks = true;
        task.lastError = null;
        if (task.state != HttpTask.State.Init) {
            task.fail(task.lastError = new HttpError(-101, "Connection has run!"));
        } else {
            task.state = HttpTask.State.Running;
            task.execute();
        }

        // Success needs the Finished state and no error. The status must also be in 200..399.
        boolean success = task.state == HttpTask.State.Finished && task.lastError == null;
        int statusCode = task.statusCode;

        if (success && statusCode >= 200 && statusCode < 400) {
            // on success, cache the uploaded token and version.
            Preferences store = Preferences.Holder.instance;
            // These are the keys PushTokenCallback compares against. On failure they stay as they
            // were.
            store.storage.putString("hs.app.ali.push.device_token_server", token);
            store.storage.putString("hs.app.ali.push.device_token_server_version", version);
        } else {
            new StringBuilder("update to server failed, error =").append(task.lastError).toString();
        }
    }
}
