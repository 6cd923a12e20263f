package ads;

import static ads.AdJobsTest.click;
import static ads.AdJobsTest.settle;
import static ads.AdJobsTest.startedAds;
import static ads.AdJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ad.core.BaseAd;
import ads.interstitial.InterstitialManager;
import app.ads.config.ConfigManager;
import app.ads.runner.InterstitialAdRunner;
import net.vallara.ads.interstitialad.ExpressInterstitial.AcbExpressInterstitialActivity;
import net.vallara.ads.interstitialad.NativeInterstitial.AcbNativeInterstitialActivity;
import photo.collage.cn.R;
import standin.AdStandIn;

/**
 * An interstitial placement whose waterfall (here from the ad config the stand-in serves) names
 * native and banner vendors: the interstitial manager wraps their ads, and the native or express
 * interstitial screen shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialFormatsTest {

    /** Serves the bundled ad config with NormalInterstitial naming a native vendor, then a banner vendor. */
    public static class ServedVendorsApp extends StandInAdsApplication {
        @Override
        protected String servedAdConfig() {
            try (InputStream in = getResources().openRawResource(R.raw.adconfig)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8)
                        .replace("\"adType\": \"toutiaointerstitial\"", "\"adType\": \"toutiaonative\"")
                        .replace("\"adType\": \"gdtinterstitial\"", "\"adType\": \"gdtbanner\"");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @After
    public void restoreSettings() {
        System.clearProperty(AdStandIn.NO_FILL_PROPERTY);
        System.clearProperty("resource.base.url");
    }

    @Test
    @Config(application = ServedVendorsApp.class, instrumentedPackages = "formats.served")
    public void nativeAndBannerAdsInTheInterstitialPlacementShowOnTheirInterstitialScreens() throws Exception {
        startedAds();
        waitFor(() -> ConfigManager.getConfigMap("interstitialAds", "NormalInterstitial").toString().contains("toutiaonative"));

        List<String> events = show();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AcbNativeInterstitialActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AcbNativeInterstitialActivity> nativeScreen = Robolectric.buildActivity(AcbNativeInterstitialActivity.class, next).setup();
        assertEquals("Ad", ((TextView) nativeScreen.get().findViewById(R.id.ad_title)).getText().toString());
        close(nativeScreen);
        assertEquals("[shown, closed]", events.toString());

        // The native vendor does not fill (the pool's refill is taken out): the banner vendor's ad
        // shows on the express screen.
        System.setProperty(AdStandIn.NO_FILL_PROPERTY, "toutiao");
        InterstitialManager.getInstance().fetchAds("NormalInterstitial", 1);
        events = show();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AcbExpressInterstitialActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AcbExpressInterstitialActivity> expressScreen = Robolectric.buildActivity(AcbExpressInterstitialActivity.class, next).setup();
        assertEquals("Ad · gdt", AdJobsTest.adShownIn(expressScreen.get()));
        close(expressScreen);
        assertEquals("[shown, closed]", events.toString());
    }

    /** Preloads and shows the save interstitial as the editor does. */
    private static List<String> show() {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdRunner runner = new InterstitialAdRunner();
        runner.preloadAd(editor);
        waitFor(() -> {
            List<BaseAd> pool = InterstitialManager.getInstance().placementCache.placements.get("NormalInterstitial").adPool;
            return !pool.isEmpty();
        });
        List<String> events = new ArrayList<>();
        runner.showAd(editor, "Interstitial_Photo_Save", new AdJobsTest.Callback(events));
        settle();
        return events;
    }

    private static void close(ActivityController<? extends Activity> screen) {
        assertTrue(click(screen.get().getWindow().getDecorView(), "Close"));
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        settle();
    }
}
