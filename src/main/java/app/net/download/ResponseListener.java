/*
 * Default completion listener of a UrlRequest. Transport failures pass their ErrorInfo straight to
 * the request. A completed response succeeds the request only when the HttpTask reports success;
 * otherwise the request fails with the response code and an empty message.
 */
package app.net.download;

import java.util.Objects;

import ad.tracking.event.ErrorInfo;
import app.http.HttpTask;

public class ResponseListener implements HttpTask.CompletionListener {
    public final UrlRequest request;

    public ResponseListener(UrlRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(HttpTask httpTask, ErrorInfo error) {
        request.fail(error);
    }

    @Override
    public void onSuccess(HttpTask httpTask) {
        Objects.requireNonNull(request);
        int code = httpTask.responseCode;
        if (httpTask.isSuccessful()) {
            request.succeed();
        } else {
            ErrorInfo error = new ErrorInfo(code, "");
            request.fail(error);
        }
    }
}
