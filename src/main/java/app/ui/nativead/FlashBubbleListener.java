/*
 * Each time a bubble flash ends, schedules the next one, until the owner's shared counter reaches
 * the maximum or the owner has dropped its handler.
 */
package app.ui.nativead;

import android.os.Handler;

import net.vallara.ads.expressad.UI.FlashBubbleTextView;

import ad.core.VendorConfig;

public class FlashBubbleListener implements FlashBubbleTextView.FlashEndListener {
    public final NativeAdPresenter owner;
    public final VendorConfig.TimingConfig config;

    public FlashBubbleListener(NativeAdPresenter presenter, VendorConfig.TimingConfig config) {
        this.owner = presenter;
        this.config = config;
    }

    @Override
    public void onFlashEnd() {
        // a negative maximum means the flashes are not counted or limited
        if (config.maxCount >= 0) {
            // With maxCount 3, the first two ends raise the count to 1 and 2 and reschedule, and
            // the third reaches 3 and stops.
            if (++owner.flashShownCount >= config.maxCount) {
                return; // do nothing.
            }
        }
        Handler handler = owner.handler;
        // doRelease nulls the handler, so a flash that ends after release schedules nothing.
        if (handler != null) {
            handler.postDelayed(owner.flashRunnable, config.intervalMillis);
        }
    }
}
