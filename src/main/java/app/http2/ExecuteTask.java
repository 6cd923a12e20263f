/*
 * Worker-thread body that runs the request to completion, then cancels its pending timeout.
 */
package app.http2;

public class ExecuteTask implements Runnable {

    public final HttpTask request;

    public ExecuteTask(HttpTask request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.execute();
        request.handler.removeCallbacks(request.timeoutTask);
    }
}
