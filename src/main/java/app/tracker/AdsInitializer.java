/*
 * Preloads ad placements by name in a(). Express placements go through ExpressAdProvider, one
 * rewarded-video placement through RewardedAdManager, and one interstitial placement through
 * InterstitialManager. The class holds no state, so the single static instance serves every
 * caller.
 */
package app.tracker;

import net.vallara.AcbAds;

import ad.express.view.ExpressAdProvider;
import ads.interstitial.InterstitialManager;
import ads.rewarded.RewardedAdManager;

/**
 * 广告初始化工具初始化全部使用的广告
 */
public final class AdsInitializer implements AcbAds.b {

    public static final AdsInitializer instance = new AdsInitializer();

    @Override
    public final void a() {
        // Each of these two calls preloads one placement; the call below passes four names in a
        // single call.
        ExpressAdProvider.getInstance().preloadPlacements("EditBanner");
        ExpressAdProvider.getInstance().preloadPlacements("Native");
        // The express placements the screens show through loadExpressAd / ExpressAdView.
        ExpressAdProvider.getInstance().preloadPlacements("Express_Edit_Album", "Express_TemplateDetailPage",
                "Express_EditSave", "Express_Template_ScanImage");
        RewardedAdManager.getInstance().preloadPlacements("RewardVideo");
        InterstitialManager.getInstance().preloadPlacements("NormalInterstitial");
    }

}
