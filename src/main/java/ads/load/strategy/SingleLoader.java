package ads.load.strategy;

import android.content.Context;

import app.progress.Task;
import ad.core.AdAdapter;
import ad.core.VendorConfig;

/**
 * <b>Single-ad loader</b> running one {@link SingleLoadTask}.
 */
public class SingleLoader extends Task {
    /**
     * <b>The placement config of the ad loading</b>
     *
     * @see VendorConfig
     */
    public VendorConfig placement;

    /**
     * <b>The adapter this loader was created with, if any.</b>
     */
    public AdAdapter adLoader;

    /**
     * Reads the wrapped task's adapter, which loadAd or clearAdLoader may have changed, so it can
     * differ from the adLoader field.
     */
    public AdAdapter getAdLoader(){
        return ((SingleLoadTask) group).adLoader;
    }

    /** The adapter's price for bidding placements, else the configured eCPM. */
    public float getEcpm() {
        // The adapter's price is used only for loaders built from an adapter on a bidding
        // placement; otherwise the configured eCPM.
        if (adLoader != null && placement.bidding) {
            return adLoader.ecpm;
        } else {
            return placement.ecpm;
        }
    }

    public SingleLoader(final Context context,
                        final VendorConfig placement,
                        String adTag,
                        int priority) {
        super(new SingleLoadTask(context, placement, adTag, priority));
        this.placement = placement;
    }

    /**
     * The next loadAd on the task will create a new adapter.
     */
    public void clearAdLoader() {
        ((SingleLoadTask) group).adLoader = null;
    }

    public SingleLoader(AdAdapter adLoader) {
        super(new SingleLoadTask(adLoader));
        this.placement = adLoader.config;

        this.adLoader = adLoader;
    }
}
