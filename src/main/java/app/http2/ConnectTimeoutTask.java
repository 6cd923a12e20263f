/*
 * Runs on the handler when a request's 60-second timer expires. It marks the request Failed and
 * reports error -107, then releases it so that later posts from the worker are dropped.
 */
package app.http2;

import app.autopilot.util.ErrorInfo;

public class ConnectTimeoutTask implements Runnable {
    public final HttpTask request;
    public ConnectTimeoutTask(HttpTask request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.state = HttpTask.RequestState.Failed;
        if (request.listener != null) {
            request.listener.onFailure(request,
                    new ErrorInfo(-107, "Connect timeout"));
        }
        request.release();
    }
}
