/*
 * Progress callback given to a UrlRequest's HttpTask, holding the request it reports for.
 */
package app.net.download;

import app.http.HttpTask;

public class RequestWrapper implements HttpTask.ProgressCallback {

    public final UrlRequest request;

    public RequestWrapper(UrlRequest request) {
        this.request = request;
    }
}
