/*
 * Shared placement controller for express ads. getInstance lazily creates one instance, fake ads
 * are image ads built from the placement name, and convertAds returns a new empty list whatever it
 * receives.
 */
package ad.express.view;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.common.annotation.MainThread;

import ad.core.BaseAd;
import app.ui.fakead.FakeAdConfig;
import app.ui.fakead.FakeImageAd;
import ad.placement.AdType;
import ad.placement.PlacementController;

public class ExpressAdProvider extends PlacementController {

    public static ExpressAdProvider instance;

    public ExpressAdProvider() {
        super(AdType.EXPRESS);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ExpressAdProvider getInstance() {
        if (instance == null) {
            instance = new ExpressAdProvider();
        }
        return instance;
    }

    @Override
    public BaseAd createFakeAd(String placement) {
        return new FakeImageAd(FakeAdConfig.createFromPlacement(placement));
    }

    @MainThread
    @Override
    public <T extends BaseAd> List<T> convertAds(List<BaseAd> ads) {
        return new ArrayList<>();
    }
}
