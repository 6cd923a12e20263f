/*
 * Runnable that passes its owner ad to a stored callback. run casts the callback to OuterCallback,
 * so any other Callback implementation throws ClassCastException there.
 */
package ad.core;

public class CallbackTask implements Runnable {
    public final BaseNativeAd owner;
    public final BaseNativeAd.Callback callback;

    public CallbackTask(BaseNativeAd owner, BaseNativeAd.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        OuterCallback outerCallback = (OuterCallback) callback;
        outerCallback.onResult(owner);
    }
}
