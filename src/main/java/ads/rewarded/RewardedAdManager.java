/*
 * Controller for rewarded-video placements, shared through one lazily created instance. It narrows
 * loaded ads to rewarded ones and builds a fake ad from a placement name.
 */
package ads.rewarded;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.common.annotation.MainThread;

import ad.core.BaseAd;
import ad.core.RewardedAd;
import app.ui.fakead.FakeAdConfig;
import app.ui.fakead.FakeInterstitialAdVariant;
import ad.placement.AdType;
import ad.placement.PlacementController;

public class RewardedAdManager extends PlacementController {

    public RewardedAdManager() {
        super(AdType.REWARDED_VIDEO);
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    public static volatile RewardedAdManager instance;

    public static RewardedAdManager getInstance(){
        if (instance == null) {
            synchronized (RewardedAdManager.class) {
                if (instance == null) {
                    instance = new RewardedAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    @MainThread
    @SuppressWarnings("unchecked")
    public <T extends BaseAd> List<T> convertAds(final List<BaseAd> ads) {
        // Keeps rewarded ads in their input order and drops every other kind; an empty input gives
        // an empty list.
        final List<RewardedAd> rets = new ArrayList<>();
        for (final BaseAd adItem : ads) {
            if (adItem instanceof RewardedAd) {
                rets.add((RewardedAd) adItem);
            }
        }
        // Unchecked cast: callers must ask for RewardedAd or one of its supertypes.
        return (List<T>) rets;
    }

    @Override
    public BaseAd createFakeAd(String placement) {
        return new FakeInterstitialAdVariant(FakeAdConfig.createFromPlacement(placement));
    }
}
