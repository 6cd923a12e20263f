package ads;

import static ads.AdJobsTest.startedAds;
import static ads.AdJobsTest.waitFor;
import static ads.HouseAdsTest.assertLandingPageOpened;
import static ads.HouseAdsTest.eventNames;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import com.ad.adcaffe.adview.banner.BannerView;

import ad.express.view.ExpressAdProvider;
import ad.express.view.ExpressAdView;
import ad.placement.AdPlacementController;
import ad.tracking.event.ReceiverRegistry;
import app.ads.config.ConfigManager;
import photo.collage.cn.R;
import photo.collage.cn.splash.SplashActivity;

/** The in-house ad SDK's ads in the app's own views (see HouseAdsTest): the splash and the editor's banner. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdViewsTest {

    @BeforeClass
    public static void serveHouseAds() throws Exception {
        HouseAdsTest.serveHouseAds();
    }

    @After
    public void restoreSettings() {
        System.clearProperty("resource.base.url");
    }

    @Test
    @Config(instrumentedPackages = "houseads.splash")
    public void theHouseSplashShowsInTheSplashAndItsClickOpensTheLandingPage() throws Exception {
        SplashActivity splash = AdJobsTest.laterLaunch();
        waitFor(() -> splash.findViewById(R.id.splash_image_view) != null);
        assertTrue(splash.findViewById(R.id.splash_image_view).performClick());
        assertLandingPageOpened();
        // The chance, the splash's request summary and the click reached the event log.
        waitFor(() -> eventNames().containsAll(List.of("ad_chance", "request_summary", "ad_click")));
    }

    @Test
    @Config(instrumentedPackages = "houseads.banner")
    public void theHouseBannerShowsInTheEditorsBannerAndItsClickOpensTheLandingPage() throws Exception {
        startedAds();
        waitFor(() -> "house".equals(ConfigManager.getConfigString("", "expressAds", "EditBanner", "tagid")));
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As EditActivity.addBannerAd adds it.
        ExpressAdView banner = new ExpressAdView(editor, "EditBanner", "EditBanner");
        banner.setAutoSwitchAd(3);
        List<String> events = new ArrayList<>();
        banner.setExpressAdViewListener(new ExpressAdView.ExpressAdListener() {
            @Override
            public void onAdShow(ExpressAdView view) {
                events.add("shown");
            }

            @Override
            public void onAdClicked(ExpressAdView view) {
                events.add("clicked");
            }
        });
        editor.setContentView(banner, new ViewGroup.LayoutParams(-1, 300));
        waitFor(() -> AdJobsTest.shows(banner, BannerView.class));
        assertTrue(banner.findViewById(R.id.image_view).performClick());
        assertLandingPageOpened();
        // The click reaches the listener as a click, not as a show.
        waitFor(() -> events.contains("clicked"));
    }

    @Test
    @Config(instrumentedPackages = "houseads.closedBanner")
    public void theBannerOfAClosedScreenIsNoLongerHeldByTheAdRegistries() throws Exception {
        startedAds();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // As EditActivity.addBannerAd adds it.
        ExpressAdView banner = new ExpressAdView(screen.get(), "EditBanner", "EditBanner");
        banner.setAutoSwitchAd(3);
        screen.get().setContentView(banner);
        AdPlacementController controller = ExpressAdProvider.getInstance().getPlacement(screen.get(), "EditBanner");
        assertTrue(controller.callbacks.contains(banner));
        screen.pause().stop().destroy();
        assertFalse(controller.callbacks.contains(banner));
        assertFalse(ConfigManager.listeners.contains(banner.refreshListener));
        assertFalse(ReceiverRegistry.listeners.get("android.intent.action.SCREEN_OFF").contains(banner.visibilityTracker));
    }
}
