/*
 * Collects device, app and locale facts into the user property store and keeps them current.
 * onInit fetches the ConfigStore and session services and registers for foreground and
 * session-start events. It seeds first-run values from the autopilot prefs file, writes screen
 * size and build info in one commit, then starts the advertising id lookup. onForeground rewrites
 * locale, SIM country and timezone. onConfigChanged stores the remote property metas and the
 * config version and name. All writes go through committers that stage values in pending until
 * commit.
 */
package app.autopilot.deviceinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import net.vallara.autopilot.annotation.SerialThread;
import net.vallara.autopilot.annotation.Service;
import net.vallara.autopilot.core.AutopilotProvider;

import app.autopilot.config.ConfigStore;
import app.autopilot.userproperty.PrefsUserPropertyProvider;
import app.autopilot.userproperty.UserPropertyProvider;
import app.autopilot.userproperty.UserPropertyReader;
import app.autopilot.util.AppVersionUtils;
import app.autopilot.util.CommonUtils;
import app.config.PriorityLevel;
import app.config.update.ConfigListener;
import app.session3.DeviceEventListener;
import app.session3.SessionForegroundListener;
import app.session3.SessionServiceBase;
import app.topic.JsonUtils;
import app.topic.TaskExecutor;
import config.RemoteConfig;
import config.TopicSettings;
import userproperty.store.PropertyMeta;

@Service(initPriority = PriorityLevel.LEVEL_A)
public class DeviceInfoModule extends DeviceInfoStore implements DeviceEventListener,
        SessionForegroundListener, ConfigListener {
    /**
     * Created in onInit as the prefs-backed provider. Several methods cast it to that type, so it
     * must stay that implementation.
     */
    public UserPropertyProvider infoStore;

    public ConfigStore config;

    /**
     * Hands this module to the advertising id tasks so they can reach infoStore and context after
     * onInit returns.
     */
    public DeviceInfoListener listener = new DeviceInfoListenerImpl(this);

    @Override
    public void onConfigChanged(RemoteConfig config) {
        TopicSettings settings = config.settings;
        // Without settings, neither the metas nor the ids are touched.
        if (settings == null) {
            return;
        }

        List<PropertyMeta> metaList = settings.entries;
        if (metaList != null) {
            PrefsUserPropertyProvider prefsProvider = (PrefsUserPropertyProvider) infoStore;
            // Replaces the in-memory metas with a copy. Each meta is then persisted as its
            // toString form in a string set, so metas with equal strings are stored once.
            prefsProvider.metas = new ArrayList<>(metaList);
            HashSet<String> metaSet = new HashSet<>();
            for (PropertyMeta meta : prefsProvider.metas) {
                metaSet.add(meta.toString());
            }
            PrefsUserPropertyProvider.getPrefs(prefsProvider.context).edit()
                    .putStringSet("prefs_key_custom_user_property_metas", metaSet).apply();
        }
        // Runs even when the meta list is null, so the version and name are still recorded.
        PrefsUserPropertyProvider.PrefsUserPropertyCommitter committer =
                (PrefsUserPropertyProvider.PrefsUserPropertyCommitter) infoStore.createCommitter();
        committer.pending.put("KEY_AUTOPILOT_ID", settings.version);
        committer.pending.put("KEY_JSON_ID", settings.name);
        committer.commit();
    }

    @Override
    public void release() {
        // Unregisters both listeners added in onInit. If the session service is gone, there is
        // nothing to remove.
        SessionServiceBase base = provider.getService(SessionServiceBase.class);
        if (base != null) {
            base.removeSessionForegroundListener(this);
            base.removeSessionStartListener(this);
        }
    }

    @Override
    public boolean onInit() {
        infoStore = new PrefsUserPropertyProvider();
        // Each dependency is required. If the provider fails to init or a service is missing, init
        // stops with false before any listener is registered or any value written.
        if (!infoStore.init(context, account)) {
            return false;
        }
        config = provider.getService(ConfigStore.class);
        if (config == null) {
            return false;
        }
        SessionServiceBase base = provider.getService(SessionServiceBase.class);
        if (base == null) {
            return false;
        }
        base.addSessionForegroundListener(this);
        base.addSessionStartListener(this);

        Uri uri = AutopilotProvider.CONTENT_URI;

        UserPropertyProvider.UserPropertyCommitter writer = infoStore.createCommitter();
        PrefsUserPropertyProvider.PrefsUserPropertyCommitter committer =
                (PrefsUserPropertyProvider.PrefsUserPropertyCommitter) writer;
        PrefsUserPropertyProvider provider = (PrefsUserPropertyProvider) infoStore;
        // The platform key is written only inside this block, so the block runs once per user
        // property store. It carries first-run values over from the autopilot prefs file.
        if (!PrefsUserPropertyProvider.getPrefs(provider.context).contains("KEY_PLATFORM")) {
            config.isFirstLaunch();
            SharedPreferences prefs = context.getSharedPreferences("PREFS_AUTO_PILOT", Context.MODE_PRIVATE);
            boolean isUpgradeFromOldVersion = prefs.contains("prefs_key_is_upgrade_from_app_version_without_autopilot")
                    && prefs.getBoolean("prefs_key_is_upgrade_from_app_version_without_autopilot", false);
            committer.setUpgradeFromOldVersion(isUpgradeFromOldVersion);
            // Keeps a stored segment. Otherwise it draws one: Math.random() * 100 truncated gives
            // 0 through 99.
            committer.setApSegment(prefs.contains("prefs_key_ap_segment")
                    ? prefs.getInt("prefs_key_ap_segment", 0) : (int) (Math.random() * 100d));
            String installationUUId = context.getSharedPreferences("PREFS_AUTO_PILOT",
                    Context.MODE_PRIVATE).getString("app.installation.uuid", "");
            // Reuses a stored installation UUID so the device id survives, and generates a new one
            // only when none is stored.
            if (TextUtils.isEmpty(installationUUId)) {
                installationUUId = UUID.randomUUID().toString();
            }
            committer.pending.put("KEY_DEVICE_ID", installationUUId);
            committer.pending.put("KEY_BUNDLE_ID", context.getPackageName());
            committer.pending.put("KEY_PLATFORM", "android");
            // Consent is encoded as 1 when granted, 2 when stored as not granted, and 0 when never
            // recorded.
            if (prefs.contains("prefs_key_is_gdpr_consent_granted")) {
                committer.setGdprConsentStatus(prefs.getBoolean("prefs_key_is_gdpr_consent_granted", false) ? 1 : 2);
            } else {
                committer.setGdprConsentStatus(0);
            }

            String customerUserIdBefore2106 = context.getSharedPreferences(
                    "PREFS_AUTO_PILOT", Context.MODE_PRIVATE).getString("Prefs_key.Customer.UserId", "");
            // Copies the stored customer id only when it is non-empty and the store has none, so
            // an existing customer id is never overwritten.
            if (!TextUtils.isEmpty(customerUserIdBefore2106)
                    && !committer.props.prefs.contains("KEY_CUSTOMER_USER_ID")) {
                committer.pending.put("KEY_CUSTOMER_USER_ID", customerUserIdBefore2106);
            }
        }
        // Stages values only. They are saved by the commit below, together with the screen and
        // build values.
        fillCommonInfo(writer);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            Display defaultDisplay = wm.getDefaultDisplay();
            defaultDisplay.getRealMetrics(metrics);
            // 屏幕宽高换算为 dp
            committer.pending.put("KEY_SCREEN_WIDTH", (int) (metrics.widthPixels * 160.0 / metrics.densityDpi));
            committer.pending.put("KEY_SCREEN_HEIGHT", (int) (metrics.heightPixels * 160.0 / metrics.densityDpi));
        }

        String osVersion = JsonUtils.normalize(Build.VERSION.RELEASE);
        String appVersion = AppVersionUtils.getVersionName(context);
        String deviceModel = JsonUtils.normalize(Build.MODEL);
        String deviceBrand = JsonUtils.normalize(Build.BRAND);
        String sdkVersion = AppVersionUtils.getMetaVersion(context);

        committer.pending.put("KEY_OS_VERSION", osVersion);
        committer.pending.put("KEY_APP_VERSION", appVersion);
        committer.pending.put("KEY_DEVICE_MODEL", deviceModel);
        committer.pending.put("KEY_DEVICE_BRAND", deviceBrand);
        committer.pending.put("KEY_SDK_VERSION", sdkVersion);
        // A single commit saves everything staged since the committer was created, including the
        // first-run and common values.
        committer.commit();
        // The advertising id lookup runs concurrently, and its write is queued on the serial
        // executor, so it lands after this commit.
        TaskExecutor.runConcurrent(new AdvertisingIdTask(context, listener));
        return true;
    }

    @Override
    @NonNull
    public UserPropertyReader getStore() {
        return ((PrefsUserPropertyProvider) infoStore).props;
    }

    @Override
    public List<PropertyMeta> getCustomUserPropertyMetas() {
        return ((PrefsUserPropertyProvider) infoStore).metas;
    }

    /**
     * Stages language, locale country, SIM country and timezone on the given committer without
     * committing, so each caller must commit.
     */
    public final void fillCommonInfo(UserPropertyProvider.UserPropertyCommitter writer) {
        String localeTag = CommonUtils.getLocaleTag();
        String localeCountry = Locale.getDefault().getCountry();
        String simCountry = "";
        TelephonyManager manager;
        // The class-based getSystemService lookup exists from API 23. Older releases use the
        // service name and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager = context.getSystemService(TelephonyManager.class);
        } else {
            manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        if (manager != null) {
            // Falls back from the SIM country to the network country, and then to an empty string
            // when neither is known.
            String sim = manager.getSimCountryIso();
            if (TextUtils.isEmpty(sim)) {
                sim = manager.getNetworkCountryIso();
                if (TextUtils.isEmpty(sim)) {
                    sim = "";
                }
            }
            simCountry = sim;
        }
        // The raw offset excludes daylight saving and is stored in seconds. UTC+8 gives 28,800,000
        // ms, which becomes 28,800.
        long rawOffset = (long) (TimeZone.getDefault().getRawOffset()) / 1000;
        PrefsUserPropertyProvider.PrefsUserPropertyCommitter committer =
                (PrefsUserPropertyProvider.PrefsUserPropertyCommitter) writer;
        committer.pending.put("KEY_LANGUAGE", localeTag);
        committer.pending.put("KEY_LOCALE_COUNTRY", localeCountry);
        committer.pending.put("KEY_SIM_COUNTRY", simCountry);
        committer.pending.put("KEY_TIMEZONE", rawOffset);
    }

    @SerialThread
    @Override
    public void onForeground() {
        // Each return to the foreground refreshes the locale, SIM and timezone values with their
        // own commit.
        UserPropertyProvider.UserPropertyCommitter writer = infoStore.createCommitter();
        fillCommonInfo(writer);
        ((PrefsUserPropertyProvider.PrefsUserPropertyCommitter) writer).commit();
    }

    @SerialThread
    @Override
    public void onSessionStart() {
        // Only debuggable builds show the toast. It runs on the main thread and shows the first
        // two characters of the device id.
        if (CommonUtils.isDebuggable(context)) {
            TaskExecutor.runMain(new Runnable() {
                @Override
                public void run() {
                    String deviceid = DeviceInfoModule.this.getStore().getDeviceId();
                    Toast.makeText(context, "device_id前两位为: "
                            + deviceid.substring(0, 2) + "...", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // 持有所属模块，供广告 id 的异步保存使用
    static final class DeviceInfoListenerImpl implements DeviceInfoListener {
        final DeviceInfoModule module;

        DeviceInfoListenerImpl(DeviceInfoModule module) {
            this.module = module;
        }
    }

    /**
     * Wraps a committer so callers outside this module can commit through the session type.
     */
    public static class DeviceInfoSessionImpl implements DeviceInfoSession {
        public DeviceInfoSessionImpl(UserPropertyProvider.UserPropertyCommitter infoStore) {
            this.writer = infoStore;
        }

        public final UserPropertyProvider.UserPropertyCommitter writer;

        public void commit() {
            ((PrefsUserPropertyProvider.PrefsUserPropertyCommitter) writer).commit();
        }
    }

    @NonNull
    @Override
    public DeviceInfoSession createSession() {
        // Each session gets its own committer.
        UserPropertyProvider.UserPropertyCommitter writer = infoStore.createCommitter();
        return new DeviceInfoSessionImpl(writer);
    }
}
