/*
 * Interstitial placement controller, reached through a lazily created singleton, that turns loaded
 * ads of mixed formats into interstitials. Ads that already are interstitials pass through
 * unchanged. Native ads and view ads are each wrapped in an adapter that shows them in its own
 * activity, and any other ad is dropped. It also supplies a placeholder ad for a placement and
 * holds two string-keyed maps of per-effect data.
 */
package ads.interstitial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.vallara.ads.common.annotation.MainThread;

import ad.core.BaseAd;
import ad.core.BaseNativeAd;
import ad.core.InterstitialAd2;
import ad.core.ViewAd;
import ads.loader.container.LayoutIds;
import app.ui.fakead.FakeAdConfig;
import app.ui.fakead.FakeInterstitialAd;
import ads.interstitial.express.ExpressInterstitialAd;
import ads.interstitial.nativead.NativeInterstitialAd;
import ads.interstitial.nativead.effect.CacheEntry;
import ad.placement.AdType;
import ad.placement.PlacementController;

public class InterstitialManager extends PlacementController {
    public static InterstitialManager instance;

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public synchronized static InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    public InterstitialManager() {
        super(AdType.INTERSTITIAL);
    }

    @Override
    @MainThread
    public <T extends BaseAd> List<T> convertAds(List<BaseAd> all_by) {
        ArrayList<T> interstitialAdList = new ArrayList<>();
        // The order of checks matters: an ad matching more than one type takes the first branch,
        // so an existing interstitial is never wrapped again. An empty input list gives an empty
        // result.
        for (BaseAd ad_all : all_by) {
            if (ad_all instanceof InterstitialAd2) {
                interstitialAdList.add((T) ad_all);
            } else if (ad_all instanceof BaseNativeAd) {
                NativeInterstitialAd nativeInterstitial = new NativeInterstitialAd(ad_all.getVendorConfig(), (BaseNativeAd) ad_all);
                interstitialAdList.add((T) nativeInterstitial);
            } else if (ad_all instanceof ViewAd) {
                ExpressInterstitialAd expressInterstitialAd = new ExpressInterstitialAd(ad_all.getVendorConfig(), (ViewAd) ad_all);
                interstitialAdList.add((T) expressInterstitialAd);
            }
        }
        return interstitialAdList;
    }

    @Override
    public BaseAd createFakeAd(String placement) {
        return new FakeInterstitialAd(FakeAdConfig.createFromPlacement(placement));
    }

    public Map<String, Map<String, CacheEntry>> nativeCache = new HashMap<>();
    public Map<String, Map<String, LayoutIds>> viewConfigs = new HashMap<>();
}
