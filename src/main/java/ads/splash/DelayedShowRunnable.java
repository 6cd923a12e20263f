/*
 * Ends a splash load with a created error and then logs the request summary, using the given
 * placement id and index as the summary's id and count.
 */
package ads.splash;

import app.common.CommonUtils;
import ad.tracking.event.EtlParamsUtils;

public class DelayedShowRunnable implements Runnable {
    public final SplashAdLoader owner;
    public final String placementId;
    public final int index;

    public DelayedShowRunnable(SplashAdLoader owner, String placementId, int index) {
        this.owner = owner;
        this.placementId = placementId;
        this.index = index;
    }

    @Override
    public void run() {
        owner.finish(CommonUtils.createErrorInfo(4));
        EtlParamsUtils.logRequestSummary(owner.adConfig,
                placementId, owner.shownAds, index);
    }
}
