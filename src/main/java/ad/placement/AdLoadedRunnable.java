/*
 * Posted by AdLoader.pullAds to hand a batch of pooled ads to the loader on its handler, finishing
 * with a null error once none remain.
 */
package ad.placement;

import java.util.List;

public class AdLoadedRunnable implements Runnable {
    public final AdLoader loader;
    public final List ads;

    public void run() {
        loader.addAds(ads);
        if (loader.adCount <= 0) {
            AdLoader.deliverResult(loader, null);
        }
    }

    public AdLoadedRunnable(AdLoader loader, List ads) {
        this.loader = loader;
        this.ads = ads;
    }
}
