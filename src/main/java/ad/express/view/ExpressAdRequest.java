/*
 * AdLoader for one named express placement. It resolves its placement lazily through the
 * ExpressAdProvider singleton and converts loaded ads into displayable ViewAd objects for
 * ExpressAdLoader.
 */
package ad.express.view;

import ad.core.BaseAd;
import ad.core.BaseNativeAd;
import ad.core.ViewAd;
import app.ui.nativead.NativeAdPresenter;
import app.ui.fakead.FakeAdConfig;
import app.ui.fakead.FakeImageAd;
import ad.placement.AdLoader;
import ad.placement.AdPlacementController;
import ad.placement.PlacementConfig;

public class ExpressAdRequest extends AdLoader {

    public ExpressAdRequest(String placementName) {
        super(placementName);
    }

    /**
     * A ViewAd passes through unchanged, and a BaseNativeAd is wrapped in a NativeAdPresenter with
     * the given config; null or any other type gives null.
     */
    public static ViewAd toExpressAd(BaseAd ad, PlacementConfig placementConfig) {
        if (ad != null) {
            if (ad instanceof ViewAd) {
                return (ViewAd) ad;
            }
            if (ad instanceof BaseNativeAd) {
                return new NativeAdPresenter((BaseNativeAd) ad, placementConfig);
            }
        }
        return null;
    }

    @Override
    public BaseAd createFakeAd() {
        return new FakeImageAd(FakeAdConfig.createFromPlacement(placementName));
    }

    @Override
    public synchronized AdPlacementController getPlacement() {
        if (placement == null) {
            placement = ExpressAdProvider.getInstance().getPlacement(context, placementName);
        }
        return placement;
    }

    public interface LoadListener {
    }
}
