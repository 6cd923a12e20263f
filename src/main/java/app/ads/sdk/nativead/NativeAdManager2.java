/*
 * Controller for native placements, shared through one lazily created instance. It narrows loaded
 * ads to native ones, builds a fake native ad from a placement name, and returns a standby
 * placement looked up by a fixed name with the global context.
 */
package app.ads.sdk.nativead;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.common.annotation.MainThread;

import ad.tracking.event.GlobalState;
import ad.core.BaseAd;
import ad.core.BaseNativeAd;
import app.ui.fakead.FakeAdConfig;
import app.ui.fakead.FakeNativeAd;
import ad.placement.AdPlacementController;
import ad.placement.AdType;
import ad.placement.PlacementController;

public class NativeAdManager2 extends PlacementController {
    /**
     * Not volatile; getInstance is synchronized, so the instance is created once.
     */
    public static NativeAdManager2 instance;

    public AdPlacementController getStandby() {
        // Each call looks up the placement again by the same fixed name.
        return getPlacement(GlobalState.context, "AcbAdsNativeStandby");
    }

    public NativeAdManager2() {
        super(AdType.NATIVE);
    }

    public static synchronized NativeAdManager2 getInstance() {
        if (instance == null) {
            instance = new NativeAdManager2();
        }
        return instance;
    }
    /**
     * @param ads the loaded ads; only the native ones are kept.
     */
    @Override
    @MainThread
    public <T extends BaseAd> List<T> convertAds(final List<BaseAd> ads) {
        // Keeps native ads in input order and drops every other kind; the unchecked cast means
        // callers must ask for BaseNativeAd or a supertype.
        List<BaseNativeAd> rets = new ArrayList<>();
        for (final BaseAd adItem : ads) {
            if (adItem instanceof BaseNativeAd) {
                rets.add((BaseNativeAd) adItem);
            }
        }
        return (List<T>) rets;
    }

    @Override
    public BaseAd createFakeAd(String placement) {
        return new FakeNativeAd(FakeAdConfig.createFromPlacement(placement));
    }
}
