package ads;

import static ads.AdJobsTest.settle;
import static ads.AdJobsTest.startedAds;
import static ads.AdJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.adview.customtabs.WebviewActivity;
import com.ad.adcaffe.adview.interstitial.InterstitialActivity;
import com.ad.adcaffe.adview.rewardedvideo.RewardedVideoActivity;
import com.ad.adcaffe.adview.rewardedvideo.RewardedVideoView;
import com.camera.photoeditor.edit.EditActivity;
import com.camera.photoeditor.edit.bean.CollageInfo;
import com.google.protobuf.CodedInputStream;
import com.camera.photoeditor.ui.dialog.UnlockDialog;
import com.camera.photoeditor.ui.dialog.UnlockDialogType;

import ads.interstitial.InterstitialManager;
import k.c.a.click.ClickHandler;
import k.c.a.core.TrackReporter;
import app.ads.config.ConfigManager;
import app.collage3.CollageGiftSource;
import photo.collage.cn.R;
import photo.collage.cn.dialog.DomesticPermissionDialog;
import photo.collage.cn.main.MainActivity;
import photo.collage.cn.main.fragment.DomesticPictureFragment;
import photo.collage.cn.main.fragment.DomesticPictureFragmentTest;
import photo.collage.cn.splash.SplashActivity;
import standin.AdsHandler;
import standin.StandInServer;
import standin.WindowTap;

/**
 * The in-house ad SDK as the app reaches it: the placements ask the strategy server (the served ad
 * config gives them a tag id; the splash has one), and its answer carries a house ad, which the SDK's
 * adapter loads and its own screens show. Here its full-screen ads (the interstitial on the photo tab's tap);
 * HouseAdViewsTest: its splash and banner.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    /**
     * The servers as the app meets them from its start: the stand-in serves the bundled ad config with
     * tag ids for these placements, and the strategy server answers each with a house ad. Runs before
     * the app (the manifest's) is created.
     */
    @BeforeClass
    public static void serveHouseAds() throws Exception {
        AdsHandler.register();
        String base = StandInServer.start();
        System.setProperty("resource.base.url", base);
        AdsHandler.setStrategy("NormalInterstitial", houseAd(base, 2, null));
        AdsHandler.setStrategy("RewardVideo", houseAd(base, 4, "<html><body>video</body></html>"));
        AdsHandler.setStrategy("Splash", houseAd(base, 5, null));
        AdsHandler.setStrategy("EditBanner", houseAd(base, 1, null));
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/res/raw/adconfig.json")), StandardCharsets.UTF_8));
        config.getJSONObject("interstitialAds").getJSONObject("NormalInterstitial").put("tagid", "house").put("strategyId", "1");
        config.getJSONObject("rewardedAds").getJSONObject("RewardVideo").put("tagid", "house").put("strategyId", "1");
        config.getJSONObject("expressAds").getJSONObject("EditBanner").put("tagid", "house").put("strategyId", "1");
        AdsHandler.setAdConfig(config.toString());
    }

    @After
    public void restoreSettings() {
        System.clearProperty("resource.base.url");
    }

    /** A strategy answer with no waterfall (flag 0) and one house ad of the format (markup when adm is set). */
    static String houseAd(String base, int format, String adm) throws JSONException {
        JSONObject ad = new JSONObject()
                .put("adid", "house" + format).put("adformat", format).put("buyertype", 3).put("buyerid", 1)
                .put("price", 2.5).put("ctaurl", base + "/landing")
                .put("urls", new JSONArray().put(base + "/house.png"))
                .put("imptracers", new JSONArray().put(base + "/track/imp"))
                .put("clicktracers", new JSONArray().put(base + "/track/click"));
        if (adm != null) {
            ad.put("isadm", 1).put("adm", adm);
        }
        JSONObject imp = new JSONObject().put("placementid", "house_" + format).put("ads", new JSONArray().put(ad));
        return new JSONObject()
                .put("strategy", new JSONObject().put("flag", 0).put("strategy_id", 1).put("strategy_ts", 1))
                .put("waterfall_ts", 1)
                .put("adResp", new JSONObject().put("id", "bid" + format).put("imp", new JSONArray().put(imp)))
                .toString();
    }

    @Test
    @Config(instrumentedPackages = "houseads.interstitial")
    public void theHouseInterstitialShowsOnThePhotoTapItsClickOpensTheLandingPageAndItsCloseTheEditor() throws Exception {
        DomesticPictureFragmentTest.aPhotoOnTheDevice();
        startedAds();
        waitFor(() -> "house".equals(ConfigManager.getConfigString("", "interstitialAds", "NormalInterstitial", "tagid")));

        // From the launcher: the consent's "go" opens the home, whose center tab is the photo tab.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("photo.collage.cn");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        settle();
        ((DomesticPermissionDialog) splash.getSupportFragmentManager().findFragmentByTag("permission")).getBinding().avatarView.performClick();
        settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();
        main.findViewById(R.id.tab_iv_center).performClick();
        settle();
        DomesticPictureFragment tab = (DomesticPictureFragment) FragmentManager.findFragment(main.findViewById(R.id.tab_iv_center))
                .getChildFragmentManager().findFragmentByTag("picture");
        waitFor(() -> tab.getMBinding().recyclerView.getAdapter().getItemCount() == 2
                && !InterstitialManager.getInstance().placementCache.placements.get("NormalInterstitial").adPool.isEmpty());
        tab.onItemClick(null, 1);

        ActivityController<InterstitialActivity> screen = Robolectric.buildActivity(InterstitialActivity.class, started(InterstitialActivity.class)).setup();
        // its picture, fetched from the ad's URL
        waitFor(() -> ((ImageView) screen.get().findViewById(R.id.interstitial_View)).getDrawable() != null);
        WindowTap.tap(screen.get().findViewById(R.id.interstitial_View));
        assertLandingPageOpened();

        WindowTap.tap(screen.get().findViewById(R.id.interstitial_close_button));
        screen.pause().stop().destroy();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(EditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> AdsHandler.trackers().toString().contains("/track/imp") && AdsHandler.trackers().toString().contains("/track/click"));
        // The event log got the impression and the click.
        waitFor(() -> eventNames().containsAll(List.of("ad_impression", "ad_impression_callback", "ad_click")));
    }

    @Test
    @Config(instrumentedPackages = "houseads.rewarded")
    public void theHouseRewardedVideoUnlocksTheItem() throws Exception {
        startedAds();
        waitFor(() -> "house".equals(ConfigManager.getConfigString("", "rewardedAds", "RewardVideo", "tagid")));
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollageInfo collage = new CollageInfo("Heart15", "Heart15", "Heart", "grid", 2, false);
        UnlockDialog dialog = UnlockDialog.Companion.newInstance(collage, "", "", UnlockDialogType.DialogCenter);
        dialog.show(editor.getSupportFragmentManager(), "unlock");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dialog.startRewardVideo();

        ActivityController<RewardedVideoActivity> screen = Robolectric.buildActivity(RewardedVideoActivity.class, started(RewardedVideoActivity.class)).setup();
        // The creative's script tells the SDK, through the bridge it registered, that the video earned the reward.
        WebView creative = screen.get().findViewById(R.id.rewardedvideo_webview);
        ((RewardedVideoView) shadowOf(creative).getJavascriptInterface("adcaffejava")).onReward();
        assertTrue(screen.get().findViewById(R.id.rewardedvideo_close_button).performClick());
        screen.pause().stop().destroy();
        waitFor(() -> CollageGiftSource.getInstance().contains2(collage));
        waitFor(() -> eventNames().contains("ad_reward"));
    }

    @Test
    @Config(instrumentedPackages = "houseads.download")
    public void aDownloadAdWithoutALinkIsClickedWithoutACrash() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ad ad = new Ad();
        ad.ctatype = 2;
        ad.ctaurl = "";
        // the ad views hand their click to the SDK's click handler
        new ClickHandler(app, new TrackReporter(app)).handleClick(ad, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The names of the events posted to the event log (field 1 of each protobuf record). */
    static List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (AdsHandler.Event event : AdsHandler.events()) {
            CodedInputStream in = CodedInputStream.newInstance(event.body);
            try {
                names.add(in.readTag() == 10 ? in.readString() : "");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return names;
    }

    /** The activity of that class the app started (waiting for it), skipping others started before it. */
    private static Intent started(Class<? extends Activity> type) {
        List<Intent> seen = new ArrayList<>();
        waitFor(() -> {
            Intent next;
            while (!(seen.size() > 0 && type.getName().equals(seen.get(seen.size() - 1).getComponent().getClassName()))
                    && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                seen.add(next);
            }
            return seen.size() > 0 && type.getName().equals(seen.get(seen.size() - 1).getComponent().getClassName());
        });
        return seen.get(seen.size() - 1);
    }

    /** The ad's click opened the SDK's browser on the ad's landing page. */
    static void assertLandingPageOpened() {
        WebviewActivity browser = Robolectric.buildActivity(WebviewActivity.class, started(WebviewActivity.class)).setup().get();
        assertEquals(StandInServer.baseUrl() + "/landing", shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
