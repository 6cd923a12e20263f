/*
 * Posted to the handler to mark a request Failed and pass the stored ErrorInfo to its listener, if
 * release has not cleared it.
 */
package app.http2;

import app.autopilot.util.ErrorInfo;

public class FailureTask implements Runnable {
    public final ErrorInfo error;
    public final HttpTask owner;
    public FailureTask(HttpTask owner, ErrorInfo error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.state = HttpTask.RequestState.Failed;
        if (owner.listener != null) owner.listener.onFailure(owner, error);
    }
}
