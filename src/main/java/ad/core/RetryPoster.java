/*
 * Runnable that, while the enclosing task's owner is not canceled, builds a new RetryPoster with
 * the same ad and error and posts it to the handler of the callback held by the enclosing task.
 * Each run can therefore schedule another run, until the canceled flag reads true.
 */
package ad.core;

import ad.tracking.event.ErrorInfo;

public class RetryPoster implements Runnable {
    public final OuterCallback outer;
    public final BaseNativeAd owner;
    public final ErrorInfo result;

    public RetryPoster(OuterCallback outer, BaseNativeAd owner, ErrorInfo result) {
        this.outer = outer;
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (!outer.enclosing.owner.canceled) {
            // re-post through the callback held by the enclosing task
            OuterCallback callback = (OuterCallback) outer.enclosing.callback;
            callback.enclosing.handler.post(new RetryPoster(callback, owner, result));
        }
    }
}
