/*
 * Upload listener that does nothing on success and logs each failure, with its task and error, at
 * INFO level.
 */
package ad.tracking.event;

import android.util.Log;

import app.http.HttpTask;

public final class ConnectionLogger implements HttpTask.CompletionListener {
    @Override
    public void onSuccess(HttpTask ht) {
    }

    @Override
    public void onFailure(HttpTask hgt, ErrorInfo ee) {
        Logger.printLog(Log.INFO, "ETLParamsUtils", "onConnectionFailed   " + hgt + "  AcbError  " + ee);
    }
}
