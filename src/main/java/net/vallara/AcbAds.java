package net.vallara;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import ad.tracking.event.EtlParamsUtils;
import ad.tracking.event.GlobalState;
import ads.core.AdsInitTask;
import ads.core.PendingLoadTasks;
import app.tracker.AdsInitializer;
import com.tormerio.app.framework.HSApplication;
import gartatia.config.GartaTiaSession;

/**
 * Facade of the ad framework. The first getInstance() starts it: AdsInitTask reads the app config,
 * starts the vendor SDKs and prepares the placement controllers, then the placements are activated.
 */
public class AcbAds {

    /** Called once init has finished, on the thread that started it. */
    public interface InitListener {
        void onInitialized();
    }

    /** Activates the app's placements once the framework is ready (AdsInitializer). */
    public interface b {
        void a();
    }

    public static class Holder {
        public static final AcbAds instance = new AcbAds();
    }

    /** Session reporting switches, read when a session starts again after an ad click. */
    public static class State {
        public final Config config = new Config();

        public static class Config {
            public boolean infoReportEnabled;

            public boolean isInfoReportEnabled() {
                return infoReportEnabled;
            }
        }
    }

    /** Device OAID, kept in "<identity>_oaid" preferences once the OAID SDK has answered. */
    public static String oaid;

    public volatile boolean initialized;
    public final PendingLoadTasks pendingLoadTasks = new PendingLoadTasks();
    public Map<String, Object> appConfig;
    public GartaTiaSession adConfig;
    public String userAgent;
    public SharedPreferences oaidPreferences;
    public final OaidListener oaidListener = new OaidListener();
    /** 4 marks a GDPR user. */
    public int consentType;
    public boolean gdprConsentGranted = true;
    /** Ads shown / clicked at most this often (counted by AcbAdsProvider). */
    public int maxShows = Integer.MAX_VALUE;
    public int maxClicks = Integer.MAX_VALUE;
    /** "all_fake", "fake_when_no_fill", "all_no_fill" or null: the setting (system property) "ads.fake.mode". */
    public String fakeAdMode = System.getProperty("ads.fake.mode");
    public WeakReference<Activity> topActivity = new WeakReference<>(null);
    public final State state = new State();

    public static AcbAds getInstance() {
        return Holder.instance;
    }

    private AcbAds() {
        Context context = HSApplication.appContext == null ? null : HSApplication.appContext.getApplicationContext();
        if (context instanceof Application) {
            final b activator = AdsInitializer.instance;
            new AdsInitTask(this, (Application) context, new InitListener() {
                @Override
                public void onInitialized() {
                    activator.a();
                }
            }).run();
        }
    }

    /** Reads the OAID stored by an earlier launch. */
    public static void InitializeOaId(AcbAds ads) {
        if (TextUtils.isEmpty(oaid) && ads.oaidPreferences != null) {
            String saved = ads.oaidPreferences.getString("oaid", "default_oaid");
            if (!"default_oaid".equals(saved)) {
                oaid = saved;
            }
        }
    }

    public String getFakeAdMode() {
        return fakeAdMode;
    }

    public boolean isFakeAdMode(String mode) {
        return mode.equals(fakeAdMode);
    }

    public boolean isGdprConsentGranted() {
        return gdprConsentGranted;
    }

    public boolean e() {
        return isGdprConsentGranted();
    }

    /** The user id sent with events. */
    public String getUserId() {
        return EtlParamsUtils.getUuid();
    }

    /** Remembers the activity that SDKs needing one load with. */
    public void h(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public Activity getTopActivity() {
        Activity activity = topActivity.get();
        if (activity == null && GlobalState.currentActivity != null) {
            activity = GlobalState.currentActivity.get();
        }
        return activity;
    }

    /** Saves the OAID when the SDK reports one. */
    public class OaidListener {
        public void onOaid(String id) {
            if (TextUtils.isEmpty(id)) {
                return;
            }
            oaid = id;
            if (oaidPreferences != null) {
                oaidPreferences.edit().putString("oaid", id).apply();
            }
        }
    }
}
