/*
 * Click listener for ad views that holds the ExpressAdView it belongs to; it declares no handler
 * methods of its own.
 */
package ad.express.view;

import ad.core.ViewAd;

public class ExpressEventListener implements ViewAd.ClickListener {
    public final ExpressAdView view;

    public ExpressEventListener(ExpressAdView view) {
        this.view = view;
    }
}
