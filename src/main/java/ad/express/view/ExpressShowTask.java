/*
 * Runs once a new ad sits in the view's container. For a native presenter it starts the
 * flash-bubble timing when the vendor timing config enables it. It then releases the replaced ad
 * in holder and stores the shown ad's eCPM and CPM info on the view. Finally it notifies the
 * express listener and calls finishSwitch.
 */
package ad.express.view;

import android.os.Handler;

import ad.core.BaseAd;
import ad.core.VendorConfig;
import ad.core.ViewAd;
import app.ui.nativead.FlashBubbleListener;
import app.ui.nativead.FlashBubbleRunnable;
import app.ui.nativead.NativeAdPresenter;

public class ExpressShowTask implements Runnable {
    public final ExpressAdView view;
    public final ExpressAdView.AdContainer holder;

    public ExpressShowTask(ExpressAdView view, ExpressAdView.AdContainer holder) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void run() {
        ViewAd ad = view.adContainer.ad;
        if (ad instanceof NativeAdPresenter) {
            NativeAdPresenter presenter = (NativeAdPresenter) ad;
            // Skipped for released presenters or those without a flash bubble; timingConfig.strict
            // decides whether the bubble is needed, and a new Handler and FlashBubbleRunnable are
            // attached to the presenter.
            if (!presenter.released && presenter.flashBubble != null) {
                VendorConfig.TimingConfig timingConfig = presenter.getVendorConfig().getTiming();
                if (timingConfig.enabled) {
                    presenter.flashBubble.setNeedBubble(timingConfig.strict);
                    presenter.flashBubble.start();
                    presenter.handler = new Handler();
                    presenter.flashRunnable = new FlashBubbleRunnable(presenter);
                    presenter.flashBubble.setAnimationStateListener(new FlashBubbleListener(presenter, timingConfig));
                }
            }
        }
        // holder is the outgoing container, null when nothing was shown before; its animation
        // listener is cleared so the old layout sends no more animation callbacks after release.
        if (holder != null) {
            holder.ad.release();
            holder.layout.animate().setListener(null);
        }
        if (view.expressListener != null) {
            // Errors while reading price info are only printed, so onAdShow is still called with
            // whatever values were set.
            try {
                ExpressAdView.AdContainer container = view.adContainer;
                if (container != null) {
                    BaseAd shownAd = container.ad;
                    if (shownAd != null) {
                        view.displayedEcpm = shownAd.getVendorConfig().ecpm;
                        view.displayedCpm = view.adContainer.ad.getCpmInfo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.expressListener.onAdShow(view);
        }
        // Called whether or not a listener is set, so every show completes the switch.
        view.finishSwitch();
    }
}
