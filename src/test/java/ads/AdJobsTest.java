package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import kotlin.Unit;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.camera.photoeditor.edit.bean.CollageInfo;
import com.camera.photoeditor.ui.dialog.UnlockDialog;
import com.camera.photoeditor.ui.dialog.UnlockDialogType;
import com.camera.photoeditor.ui.dialog.UnlockLoadingDialog;
import com.camera.photoeditor.ui.main.PhotoPickActivity;

import ad.core.AdInfo;
import ad.express.view.ExpressAdView;
import ad.core.BaseAd;
import ad.placement.AdPlacementController;
import ad.tracking.event.ErrorInfo;
import ads.interstitial.InterstitialManager;
import ads.loader.container.NativeAdView;
import app.ad.toutiao.feed.ToutiaoFeedAd;
import app.ads.core.callback.InterstitialAdCallback;
import app.ads.runner.InterstitialAdRunner;
import app.ads.config.ConfigManager;
import app.collage.EmptyDownloadListener;
import app.collage3.CollageGiftSource;
import app.collage3.CollageManager;
import app.common.CommonUtils;
import app.dialog.DialogPrefs;
import app.ui.fakead.FakeInterstitialAd;
import net.vallara.AcbAds;
import net.vallara.ads.fake.AcbFakeInterstitialActivity;
import photo.collage.cn.R;
import photo.collage.cn.splash.SplashActivity;
import standin.AdStandIn;
import standin.AdStandInActivity;
import standin.AdsHandler;

/**
 * The ad jobs as the app runs them: the splash ad, the framework's start, interstitials, caps, fake modes.
 * The framework starts once per process with its own threads, as on a device; each test that needs
 * it gets its own Robolectric sandbox (a config of its own: "instrumentedPackages" naming the test),
 * so it starts as on a fresh launch.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    @After
    public void restoreSettings() {
        System.clearProperty(AdStandIn.NO_FILL_PROPERTY);
        System.clearProperty("resource.base.url");
        AcbAds.getInstance().fakeAdMode = null;
    }

    @Test
    @Config(instrumentedPackages = "adjobs.laterLaunchShowsTheSplashAdThenTheHome")
    public void laterLaunchShowsTheSplashAdThenTheHome() throws Exception {
        SplashActivity splash = laterLaunch();
        assertEquals("Ad · toutiao", adShownIn(splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("photo.collage.cn.main.MainActivity", next.getComponent().getClassName());
    }

    @Test
    @Config(instrumentedPackages = "adjobs.splashFailsOverToTheNextVendorAndWithNoFillGoesHome")
    public void splashFailsOverToTheNextVendorAndWithNoFillGoesHome() throws Exception {
        System.setProperty(AdStandIn.NO_FILL_PROPERTY, "toutiao");
        assertEquals("Ad · gdt", adShownIn(laterLaunch()));

        System.setProperty(AdStandIn.NO_FILL_PROPERTY, "all");
        SplashActivity splash = laterLaunch();
        assertNull(adShownIn(splash));
        assertEquals("photo.collage.cn.main.MainActivity",
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(instrumentedPackages = "adjobs.frameworkStartsRegistersThePlacementsAndShowsTheSaveInterstitial")
    public void frameworkStartsRegistersThePlacementsAndShowsTheSaveInterstitial() throws Exception {
        AcbAds ads = startedAds();
        assertTrue(InterstitialManager.getInstance().placementCache.placementNames.contains("NormalInterstitial"));

        ActivityController<Activity> editor = Robolectric.buildActivity(Activity.class).setup();
        InterstitialAdRunner runner = new InterstitialAdRunner();
        runner.preloadAd(editor.get());
        waitFor(() -> {
            AdPlacementController placement = InterstitialManager.getInstance().placementCache.placements.get("NormalInterstitial");
            return placement != null && !placement.adPool.isEmpty();
        });
        final List<String> events = new ArrayList<>();
        runner.showAd(editor.get(), "Interstitial_Photo_Save", new Callback(events));
        settle();
        assertEquals("Ad · toutiao", closeFullScreenAd(editor));
        settle();
        assertEquals("[shown, closed]", events.toString());
        assertTrue(ads.initialized);
    }

    @Test
    @Config(instrumentedPackages = "adjobs.interstitialWaterfallFailsOverThenFakeModesFillTheGap")
    public void interstitialWaterfallFailsOverThenFakeModesFillTheGap() throws Exception {
        startedAds();
        System.setProperty(AdStandIn.NO_FILL_PROPERTY, "toutiao");
        assertEquals("GDTINTERSTITIAL", preloadAndFetch().getVendor().name);

        System.setProperty(AdStandIn.NO_FILL_PROPERTY, "all");
        assertNull(preloadAndFetch());
        AcbAds.getInstance().fakeAdMode = "fake_when_no_fill";
        assertTrue(preloadAndFetch() instanceof FakeInterstitialAd);

        // all_fake shows fakes even when real ads would fill.
        System.clearProperty(AdStandIn.NO_FILL_PROPERTY);
        AcbAds.getInstance().fakeAdMode = "all_fake";
        assertTrue(InterstitialManager.getInstance().fetchAds("NormalInterstitial", 1).get(0) instanceof FakeInterstitialAd);

        // all_no_fill hands out nothing, though the vendors fill.
        AcbAds.getInstance().fakeAdMode = "all_no_fill";
        assertNull(preloadAndFetch());
    }

    @Test
    @Config(application = StandInAdsApplication.class, instrumentedPackages = "adjobs.servers")
    public void adConfigFetchedAndEventsPostedToTheServers() throws Exception {
        laterLaunch();
        // The remote ad config replaced the bundled one.
        waitFor(() -> StandInAdsApplication.SERVED_SEGMENT.equals(ConfigManager.getConfigString("", "segmentId")));
        // The ad chance of the splash was posted to the event log.
        assertFalse(AdsHandler.events().isEmpty());
        // The splash asked the strategy server for its waterfall.
        assertTrue(AdsHandler.strategyRequests().toString().contains("\"placementid\":\"Splash\""));
        assertTrue(AdsHandler.events().get(0).body.length > 0);
    }

    @Test
    @Config(application = UnknownStrategyFlagApplication.class, instrumentedPackages = "adjobs.unknownStrategyFlag")
    public void anUnknownStrategyFlagStillLoadsTheBundledWaterfall() throws Exception {
        startedAds();
        waitFor(() -> "house".equals(ConfigManager.getConfigString("", "interstitialAds", "NormalInterstitial", "tagid")));
        assertEquals("TOUTIAOINTERSTITIAL", preloadAndFetch().getVendor().name);
        assertTrue(AdsHandler.strategyRequests().toString().contains("\"placementid\":\"NormalInterstitial\""));
    }

    /** The served config gives the interstitial a tag id; the strategy server answers it with a flag the app does not know. */
    public static class UnknownStrategyFlagApplication extends StandInAdsApplication {
        @Override
        protected String servedAdConfig() {
            AdsHandler.setStrategy("NormalInterstitial", "{\"strategy\":{\"flag\":3,\"strategy_id\":1,\"strategy_ts\":1},\"waterfall_ts\":1}");
            try {
                JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/res/raw/adconfig.json")), StandardCharsets.UTF_8));
                config.getJSONObject("interstitialAds").getJSONObject("NormalInterstitial").put("tagid", "house").put("strategyId", "1");
                return config.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    @Config(instrumentedPackages = "adjobs.rewardVideoUnlocksALockedCollageForGood")
    public void rewardVideoUnlocksALockedCollageForGood() throws Exception {
        startedAds();
        ActivityController<FragmentActivity> editor = Robolectric.buildActivity(FragmentActivity.class).setup();
        CollageInfo collage = new CollageInfo("Heart12", "Heart12", "Heart", "grid", 2, false);
        UnlockDialog dialog = UnlockDialog.Companion.newInstance(collage, "", "", UnlockDialogType.DialogCenter);
        dialog.setDownloadCallback(new EmptyDownloadListener()); // as the collage screen sets it
        dialog.show(editor.get().getSupportFragmentManager(), "unlock");
        settle();

        List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(editor.get()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("template_unlock"));
        dialog.startRewardVideo();
        settle();
        assertEquals("Ad · toutiao", closeFullScreenAd(editor));
        settle();
        assertTrue(CollageGiftSource.getInstance().contains2(collage));
        // Back on the editor, the dialog finishes the unlock and closes.
        assertFalse(dialog.isAdded());
        // The template screens hear of it and refresh.
        assertTrue(broadcasts.contains("template_unlock"));
        // Stored, so it is still unlocked on the next launch.
        assertTrue(CollageManager.getInstance().readStoredList("unlockedCollageRewardVideo").contains("Heart12"));
    }

    @Test
    @Config(instrumentedPackages = "adjobs.unlockLoadingDialogFailsWithNoFillAndUnlocksThroughTheNextVendor")
    public void unlockLoadingDialogFailsWithNoFillAndUnlocksThroughTheNextVendor() throws Exception {
        startedAds();
        ActivityController<FragmentActivity> editor = Robolectric.buildActivity(FragmentActivity.class).setup();
        CollageInfo collage = new CollageInfo("Heart13", "Heart13", "Heart", "grid", 2, false);
        List<String> events = new ArrayList<>();

        System.setProperty(AdStandIn.NO_FILL_PROPERTY, "all");
        unlockLoadingDialog(editor.get(), collage, events);
        settle();
        assertEquals("Unlock failed", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", events.toString());

        System.setProperty(AdStandIn.NO_FILL_PROPERTY, "toutiao");
        UnlockLoadingDialog dialog = unlockLoadingDialog(editor.get(), collage, events);
        settle();
        assertEquals("Ad · gdt", closeFullScreenAd(editor));
        settle();
        assertEquals("[unlocked]", events.toString());
        assertEquals("Unlocked", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
        assertTrue(CollageGiftSource.getInstance().contains2(collage));
    }

    private static UnlockLoadingDialog unlockLoadingDialog(FragmentActivity activity, CollageInfo item, List<String> events) {
        UnlockLoadingDialog dialog = new UnlockLoadingDialog();
        Bundle args = new Bundle();
        args.putParcelable("key_download_obj", item);
        dialog.setArguments(args);
        dialog.setUnlockListener(() -> {
            events.add("unlocked");
            return Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "unlock");
        return dialog;
    }

    @Test
    @Config(instrumentedPackages = "adjobs.allFakeModeUnlocksThroughTheFakeRewardScreen")
    public void allFakeModeUnlocksThroughTheFakeRewardScreen() throws Exception {
        startedAds();
        AcbAds.getInstance().fakeAdMode = "all_fake";
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollageInfo collage = new CollageInfo("Heart14", "Heart14", "Heart", "grid", 2, false);
        List<String> events = new ArrayList<>();
        unlockLoadingDialog(editor, collage, events);
        settle();

        Intent fake = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AcbFakeInterstitialActivity> screen = Robolectric.buildActivity(AcbFakeInterstitialActivity.class, fake).setup();
        assertTrue(click(screen.get().getWindow().getDecorView(), "Close"));
        screen.pause().stop().destroy();
        settle();
        assertEquals("[unlocked]", events.toString());
        assertTrue(CollageGiftSource.getInstance().contains2(collage));
    }

    @Test
    @Config(instrumentedPackages = "adjobs.editorBannerAndNativeAdFillThroughTheWaterfall")
    public void editorBannerAndNativeAdFillThroughTheWaterfall() throws Exception {
        startedAds();
        System.setProperty(AdStandIn.NO_FILL_PROPERTY, "toutiao");
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As EditActivity.addBannerAd adds it: auto refresh on.
        ExpressAdView banner = new ExpressAdView(editor, "EditBanner", "EditBanner");
        banner.setAutoSwitchAd(3);
        // A native ad in an express view is rendered through its presenter's layout.
        ExpressAdView nativeAd = new ExpressAdView(editor, "Native", "Native");
        nativeAd.setAutoSwitchAd(3);
        LinearLayout page = new LinearLayout(editor);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(banner, new LinearLayout.LayoutParams(-1, 300));
        page.addView(nativeAd, new LinearLayout.LayoutParams(-1, 600));
        editor.setContentView(page);
        waitFor(() -> find(banner) != null && shows(nativeAd, NativeAdView.class));
        assertEquals("Ad · gdt", find(banner));
    }

    @Test
    // A phone-sized screen, so that the album's ad container is on it.
    @Config(instrumentedPackages = "adjobs.albumShowsItsExpressAd", qualifiers = "w411dp-h891dp")
    public void theAlbumShowsTheExpressAdOfItsPlacement() throws Exception {
        startedAds();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickActivity.class)
                .putExtra("extra_from", "home photo").putExtra("extra_flurry_from", "home");
        PhotoPickActivity album = Robolectric.buildActivity(PhotoPickActivity.class, intent).setup().get();
        waitFor(() -> shows(album.getWindow().getDecorView(), NativeAdView.class));
        NativeAdView ad = (NativeAdView) album.findViewById(R.id.ad_title).getParent().getParent();
        assertEquals(((ToutiaoFeedAd) ad.currentAd).nativeAd.getTitle(), ((TextView) ad.getAdTitleView()).getText().toString());
    }

    @Test
    public void frequencyCapStopsLoadsOfAVendorWithinItsWindow() {
        startedAds();
        Context context = RuntimeEnvironment.getApplication();
        AdInfo vendor = new AdInfo("capped");
        vendor.frequencyCap = 2;
        vendor.frequencyTime = 60;
        assertTrue(CommonUtils.canLoadAd(context, vendor));
        assertTrue(CommonUtils.canLoadAd(context, vendor));
        assertFalse(CommonUtils.canLoadAd(context, vendor));
        // Another vendor has its own count.
        assertTrue(CommonUtils.canLoadAd(context, new AdInfo("other")));
    }

    /** Preloads as the editor does (the runner, with the activity that vendors load with), then fetches. */
    private static BaseAd preloadAndFetch() throws Exception {
        new InterstitialAdRunner().preloadAd(Robolectric.buildActivity(Activity.class).setup().get());
        settle();
        List<BaseAd> ads = InterstitialManager.getInstance().fetchAds("NormalInterstitial", 1);
        return ads.isEmpty() ? null : ads.get(0);
    }

    public static AcbAds startedAds() {
        AcbAds ads = AcbAds.getInstance();
        waitFor(() -> ads.initialized);
        settle();
        return ads;
    }

    /** A launch after the first session: no consent dialog, the splash ad flow runs. */
    static SplashActivity laterLaunch() {
        DialogPrefs.INSTANCE.markSessionStarted();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return splash;
    }

    /** The text of the stand-in ad placeholder shown in the activity's window, or null. */
    public static String adShownIn(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    /**
     * The stand-in's full-screen ad that the host started, run as the system runs it: its own screen
     * over the paused host. Its "Close" finishes it and the host resumes; returns the ad's text.
     */
    public static String closeFullScreenAd(ActivityController<? extends Activity> host) {
        waitFor(() -> showsFullScreenAd(host.get()));
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        host.pause();
        ActivityController<AdStandInActivity> ad = Robolectric.buildActivity(AdStandInActivity.class, next).setup();
        String shown = adShownIn(ad.get());
        assertTrue(click(ad.get().getWindow().getDecorView(), "Close"));
        assertTrue(ad.get().isFinishing());
        ad.pause();
        host.resume();
        ad.stop().destroy();
        return shown;
    }

    /** True when the last screen the activity started is the stand-in's full-screen ad. */
    public static boolean showsFullScreenAd(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && AdStandInActivity.class.getName().equals(next.getComponent().getClassName());
    }

    static boolean shows(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String find(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("Ad · ")) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = find(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    public static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the ad threads and the main looper run (its clock moving on) for a while. */
    public static void settle() {
        for (int i = 0; i < 80; i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static final class Callback implements InterstitialAdCallback {
        final List<String> events;

        Callback(List<String> events) {
            this.events = events;
        }

        @Override
        public void onAdUnavailable() {
            events.add("unavailable");
        }

        @Override
        public void onShown() {
            events.add("shown");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onShowFailed(ErrorInfo error) {
            events.add("failed");
        }
    }
}
