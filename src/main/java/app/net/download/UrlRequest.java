/*
 * Task group wrapping one GET HttpTask, with a RequestWrapper for progress and a ResponseListener
 * for completion. cancel stops both the group and the HTTP task.
 */
package app.net.download;

import android.text.TextUtils;

import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import app.http.HttpTask;
import app.http.connection.HttpConnection;
import app.progress.TaskGroup;

public class UrlRequest extends TaskGroup {

    public final HttpTask httpRequest;
    public final String url;

    public UrlRequest(String url) {
        HttpTask httpRequest = new HttpTask(url, HttpConnection.HttpMethod.GET);
        // The url field is read back from the task's request, so it holds whatever HttpTask stored
        // there.
        this.url = httpRequest.request.url;
        this.httpRequest = httpRequest;

        this.httpRequest.progressListener = new RequestWrapper(this);
        this.httpRequest.listener = new ResponseListener(this);
    }

    @Override
    public void cancel() {
        super.cancel();
        this.httpRequest.cancel();
    }

    @Override
    public void execute() {
        Logger.logDebug(url);
        // An empty url fails at once with 404 and "url empty", without a network call.
        if (TextUtils.isEmpty(url)) {
            ErrorInfo errorInfo = new ErrorInfo(404, "url empty");
            fail(errorInfo);
        } else {
            httpRequest.execute();
        }
    }
}
