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

import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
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

import com.ad.adcaffe.adview.customtabs.WebviewActivity;
import com.ad.adcaffe.adview.interstitial.InterstitialActivity;
import com.ad.adcaffe.adview.rewardedvideo.RewardedVideoActivity;
import com.ad.adcaffe.adview.rewardedvideo.RewardedVideoView;
import com.camera.photoeditor.edit.bean.CollageInfo;
import com.camera.photoeditor.ui.dialog.UnlockDialog;
import com.camera.photoeditor.ui.dialog.UnlockDialogType;

import ads.interstitial.InterstitialManager;
import app.ads.config.ConfigManager;
import app.ads.runner.InterstitialAdRunner;
import app.collage3.CollageGiftSource;
import photo.collage.cn.R;
import standin.AdsHandler;
import standin.StandInServer;

/**
 * The in-house ad SDK as the app reaches it: the interstitial and rewarded placements ask the
 * strategy server (the served ad config gives them a tag id), and its answer carries a house ad,
 * which the SDK's adapter loads and its own screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    public static class HouseAdsApp extends StandInAdsApplication {
        @Override
        protected String servedAdConfig() {
            try (InputStream in = getResources().openRawResource(R.raw.adconfig)) {
                String base = StandInServer.baseUrl();
                AdsHandler.setStrategy("NormalInterstitial", houseAd(base, 2, null));
                AdsHandler.setStrategy("RewardVideo", houseAd(base, 4, "<html><body>video</body></html>"));
                JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                config.getJSONObject("interstitialAds").getJSONObject("NormalInterstitial").put("tagid", "house").put("strategyId", "1");
                config.getJSONObject("rewardedAds").getJSONObject("RewardVideo").put("tagid", "house").put("strategyId", "1");
                return config.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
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
    @Config(application = HouseAdsApp.class, instrumentedPackages = "houseads.interstitial")
    public void theHouseInterstitialShowsOnItsScreenAndItsClickOpensTheLandingPage() throws Exception {
        startedAds();
        waitFor(() -> "house".equals(ConfigManager.getConfigString("", "interstitialAds", "NormalInterstitial", "tagid")));
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdRunner runner = new InterstitialAdRunner();
        runner.preloadAd(editor);
        waitFor(() -> !InterstitialManager.getInstance().placementCache.placements.get("NormalInterstitial").adPool.isEmpty());
        List<String> events = new ArrayList<>();
        runner.showAd(editor, "Interstitial_Photo_Save", new AdJobsTest.Callback(events));
        settle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<InterstitialActivity> screen = Robolectric.buildActivity(InterstitialActivity.class, next).setup();
        assertEquals("[shown]", events.toString());

        assertTrue(screen.get().findViewById(R.id.interstitial_View).performClick());
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), landing.getComponent().getClassName());
        WebviewActivity browser = Robolectric.buildActivity(WebviewActivity.class, landing).setup().get();
        assertEquals(StandInServer.baseUrl() + "/landing", shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());

        assertTrue(screen.get().findViewById(R.id.interstitial_close_button).performClick());
        screen.pause().stop().destroy();
        settle();
        assertEquals("[shown, clicked, closed]", events.toString());
        waitFor(() -> AdsHandler.trackers().toString().contains("/track/imp") && AdsHandler.trackers().toString().contains("/track/click"));
    }

    @Test
    @Config(application = HouseAdsApp.class, instrumentedPackages = "houseads.rewarded")
    public void theHouseRewardedVideoUnlocksTheItem() throws Exception {
        startedAds();
        waitFor(() -> "house".equals(ConfigManager.getConfigString("", "rewardedAds", "RewardVideo", "tagid")));
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollageInfo collage = new CollageInfo("Heart15", "Heart15", "Heart", "grid", 2, false);
        UnlockDialog dialog = UnlockDialog.Companion.newInstance(collage, "", "", UnlockDialogType.DialogCenter);
        dialog.show(editor.getSupportFragmentManager(), "unlock");
        settle();
        dialog.startRewardVideo();
        settle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RewardedVideoActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<RewardedVideoActivity> screen = Robolectric.buildActivity(RewardedVideoActivity.class, next).setup();
        // The creative's script tells the SDK, through the bridge it registered, that the video earned the reward.
        WebView creative = screen.get().findViewById(R.id.rewardedvideo_webview);
        ((RewardedVideoView) shadowOf(creative).getJavascriptInterface("adcaffejava")).onReward();
        settle();
        assertTrue(screen.get().findViewById(R.id.rewardedvideo_close_button).performClick());
        screen.pause().stop().destroy();
        settle();
        assertTrue(CollageGiftSource.getInstance().contains2(collage));
    }
}
