package ads.rewarded;

import java.util.List;

import ad.tracking.event.ErrorInfo;
import ad.core.BaseAd;
import ad.core.RewardedAd;
import app.ui.fakead.FakeAdConfig;
import app.ui.fakead.FakeInterstitialAdVariant;
import ad.placement.AdLoader;
import ad.placement.AdPlacementController;

/**
 * Loader for a single rewarded placement, addressed by name.
 */
public class RewardedRequest extends AdLoader {

    public RewardedRequest(String name) {
        super(name);
    }

    /**
     * A basic listener interface for communicating the results of {@link RewardedRequest}
     *
     * @see RewardedRequest
     */
    public interface Listener {
        /**
         * Called when ads are loaded.
         */
        void onLoaded(RewardedRequest request, List<RewardedAd> ads);

        /**
         * Called when an error occurs.
         */
        void onFailed(RewardedRequest request, ErrorInfo error);
    }

    @Override
    public BaseAd createFakeAd() {
        // The fake ad is the interstitial variant built from this placement name.
        return new FakeInterstitialAdVariant(FakeAdConfig.createFromPlacement(placementName));
    }

    @Override
    public synchronized AdPlacementController getPlacement() {
        // Resolved once and cached; synchronized so concurrent callers get the same controller.
        if (this.placement == null) {
            this.placement = RewardedAdManager.getInstance().getPlacement(context, placementName);
        }
        return placement;
    }
}
