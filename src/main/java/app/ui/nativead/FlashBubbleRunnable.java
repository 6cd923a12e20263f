/*
 * Triggers one flash on the owner's bubble, which bindViews must already have set.
 */
package app.ui.nativead;

public class FlashBubbleRunnable implements Runnable {
    public final NativeAdPresenter owner;
    public FlashBubbleRunnable(NativeAdPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void run() {
        owner.flashBubble.flashOnce();
    }
}
