/*
 * Per-attempt callback that SplashAdLoader gives each splash ad, bound to the loader and the ad's
 * index in the placement list. An error clears the container, records the ad and tries the next
 * placement or finishes the loader. Ready and close go to the loader's listener; finish also
 * records the ad, stops the timer and logs the summary.
 */
package ads.splash;

import ad.tracking.event.ErrorInfo;
import ad.tracking.event.EtlParamsUtils;
import ad.core.AbstractAd;

public class WaterfallListener implements SplashListener {
    public final SplashAdLoader owner;
    public final AbstractAd ad;
    public final int index;

    public WaterfallListener(SplashAdLoader owner, AbstractAd ad, int index) {
        this.owner = owner;
        this.ad = ad;
        this.index = index;
    }

    @Override
    public void onError(ErrorInfo error) {
        try {
            // Removes the failed attempt's frame before the next one adds its own.
            owner.container.removeAllViews();
            owner.shownAds.add(ad.getETLVendor());
            if (index + 1 < owner.placements.size()) {
                owner.showPlacement(index + 1);
            } else {
                // The last placement's error ends the load, and the summary is logged after
                // finish.
                owner.finish(error);
                EtlParamsUtils.logRequestSummary(owner.adConfig, owner.waterfallRequest.bidId,owner.shownAds, owner.waterfallRequest.getLoadCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReady(AbstractAd ad) {
        if (owner.listener != null) {
            owner.listener.onReady(ad);
        }
    }

    @Override
    public void onClose(AbstractAd ad) {
        if (owner.listener != null) {
            owner.listener.onClose(ad);
        }

        // Close only drops the activity reference; the loader is not marked destroyed.
        if (owner.activity != null) {
            owner.activity = null;
        }
    }

    @Override
    public void onFinish(AbstractAd ad) {
        try {
            // The report comes from the ad this listener was built for, not from the callback
            // argument.
            owner.shownAds.add(this.ad.getETLVendor());
            if (owner.timer != null) {
                owner.timer.cancel();
                owner.timer = null;
            }

            if (owner.listener != null) {
                owner.listener.onFinish(ad);
            }
            EtlParamsUtils.logRequestSummary(owner.adConfig, owner.waterfallRequest.bidId, owner.shownAds, owner.waterfallRequest.getLoadCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
