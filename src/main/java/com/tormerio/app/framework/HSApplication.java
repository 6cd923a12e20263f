package com.tormerio.app.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.attribution.AppsFlyerTracker;
import app.cache.sync.DensityUtils;
import core.base.internal.prefs.ConfigPrefs;
import app.storage.DebugFlags;
import app.storage.LaunchTracker;
import app.storage.ProviderCaller;
import app.storage.RemoteConfigUpdater;
import app.common.CommonUtils;

import lib.framework.app.alert.load.AlertManager;
import app.alert.load.AlertUpdateReceiver;
import app.device.id.AppVersionInfo;
import app.device.id.DeviceIdLoader;
import app.device.id.DeviceIdStore;
import app.gdpr.consent.AcbAPEventGdprTask;
import app.gdpr.consent.AcbAPTridentGdprTask;
import app.gdpr.consent.AcbAdsGdprTask;
import app.gdpr.consent.AcbH5GameGdprTask;
import app.session.AutopilotSessionReceiver;
import app.push.token.PushHub;
import app.push.token.PushTokenCallback;
import app.config.remote.RemoteConfigs;
import lib.framework.commons.notification.center.HSGlobalNotificationCenter;
import lib.framework.commons.prefs.Preferences;
import app.channel.util.ChannelUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bun.miitmdid.core.JLibrary;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.vallara.apevent.AcbAPEvent;
import net.vallara.autopilot.core.AutopilotProvider;
import net.vallara.h5game.AcbH5GameManager;
import net.vallara.trident.AcbAPTrident;

import org.json.JSONException;
import org.json.JSONObject;

public class HSApplication extends Application {
    public int activityCount = 0;
    public static Context appContext;
    
    public static String appDirName;
    public static String processNameCache;
    public static Boolean isMainProcessCache;

    public static String installationUuid;
    public static LaunchInfo initialLaunchInfo;
    public static LaunchInfo lastLaunchInfo;
    public static LaunchInfo currentLaunchInfo;

    @SuppressWarnings({"deprecation", "unchecked", "MissingPermission"})
    public static void loadCustomerUserId(final CustomerIdCallback customerIdCallback) {
        DeviceIdStore.DeviceIdCallback deviceIdCallback = new DeviceIdStore.DeviceIdCallback() {
            @Override
            public void onUniqueIdLoaded(String uniqueId) {
                customerIdCallback.onCustomerUserId(uniqueId);
            }

        };

        // A cached id is delivered at once on the calling thread. Otherwise each call starts a new
        // loader thread. new Handler() needs a Looper on the calling thread.
        if (!TextUtils.isEmpty(DeviceIdStore.uniqueId)) {
            customerIdCallback.onCustomerUserId(DeviceIdStore.uniqueId);
        } else {
            Handler mHander = new Handler();
            DeviceIdLoader deviceIdLoader = new DeviceIdLoader(mHander,deviceIdCallback);
            new Thread(deviceIdLoader).start();
        }
    }

    /**
     * Returns the value stored in appDirName and used as the launch session key. The default is
     * empty.
     */
    public String getAppDirName() {
        return "";
    }

    /**
     * Gets the name of the current process.
     */
    public static String getProcessName() {
        // The cache is refilled only while empty. If both lookups fail, null is cached and the
        // lookup is retried on the next call.
        if (TextUtils.isEmpty(processNameCache)) {
            String processName = null;

            try {
                File cmdline = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
                BufferedReader reader = new BufferedReader(new FileReader(cmdline));
                // The cmdline file is NUL-padded, and trim() strips those trailing NULs. If
                // readLine() returns null, the resulting exception is caught and the fallback
                // below runs.
                processName = reader.readLine().trim();
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(processName)) {
                // This fallback needs appContext, so it only works after attachBaseContext has set
                // it.
                ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null) {
                    int pid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                        if (processInfo.pid == pid) {
                            processName = processInfo.processName;
                            break;
                        }
                    }
                }
            }

            processNameCache = processName;
        }
        return processNameCache;
    }

    public static boolean isMainProcess() {
        if (isMainProcessCache == null) {
            // An unknown process name counts as the main process. The answer is computed once and
            // kept for the process lifetime.
            isMainProcessCache = TextUtils.isEmpty(getProcessName()) || TextUtils.equals(getProcessName(), appContext.getPackageName());
        }

        return isMainProcessCache;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set first, because getProcessName's fallback and the other static helpers read
        // appContext.
        appContext = this;
        appDirName = getAppDirName();
        LaunchTracker.sessionKey = appDirName;
        LaunchTracker.recordLaunch(this);
        lastLaunchInfo = LaunchInfo.parse(LaunchTracker.lastLaunch.toString());
        initialLaunchInfo = LaunchInfo.parse(LaunchTracker.firstLaunch.toString());
        currentLaunchInfo = LaunchInfo.parse(LaunchTracker.currentLaunch.toString());
        DebugFlags.isDebuggable();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // must after 'appContext=this'
        getProcessName();
        ProviderCaller.firstFailureTime = System.currentTimeMillis();

        // record the launch only once
        if (!LaunchTracker.initialized) {
            LaunchTracker.initialized = true;
            if (LaunchTracker.lastLaunch == null) {
                LaunchTracker.recordLaunch(this);
            }
        }

        Preferences.init(appContext);
        Preferences prefs = Preferences.Holder.instance;
        // An empty stored value counts as missing. The UUID is generated once and then reused on
        // every launch while the preferences survive.
        installationUuid = prefs.store.getString("hs.app.application.installation_uuid", "");
        if (TextUtils.isEmpty(installationUuid)) {
            installationUuid = UUID.randomUUID().toString();
            Preferences.init(appContext);
            prefs.store.putString("hs.app.application.installation_uuid", installationUuid);
        }

        Preferences.ensureInitialized();
        // 0 means "never recorded", so the install time is written only on the first run.
        if (prefs.store.getLong("lib_app_install_time", 0L) == 0) {
            Preferences.ensureInitialized();
            long time = System.currentTimeMillis();
            prefs.store.putLong("lib_app_install_time", time);
        }

        // Only Exception is caught here, so an Error from this call is not absorbed.
        try {
            JLibrary.InitEntry(appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each library starts in its own try block, so a missing class or failing init does not
        // stop the rest of startup. Catching Throwable also covers linkage errors.
        try {
            AcbAPEvent.initialize(this);
        } catch (Throwable ignored) {
        }

        try {
            new AcbAPTrident(appContext);
            AcbAPTrident.initialize(this);
        } catch (Throwable ignored) {
        }

        if (HSApplication.isMainProcess()) {

            AlertManager alertManager = AlertManager.instance;
            AlertManager.alertFileName = RemoteConfigs.optString("alerts.conf", "libFramework", "Alerts", "LocalFile");
            AlertManager.getInstance().alertFile = new File(appContext.getFilesDir() + "/" + AlertManager.alertFileName);
            String configUrl = RemoteConfigs.optString("", "libFramework", "Alerts", "RemoteUrl");
            AlertManager.getInstance().updater = new RemoteConfigUpdater(appContext, "com.tormerio.app.alerts.impl.AlertMgr", configUrl, AlertManager.getInstance().alertFile.getAbsolutePath());

            int lastAppVersionCode;
            int currentAppVersionCode;
            // -1 means the stored JSON had no appVersionCode. Codes are used only when both
            // launches have one, so a numeric code is never compared with a value parsed from a
            // version name.
            if (lastLaunchInfo.appVersionCode != -1 && currentLaunchInfo.appVersionCode != -1) {
                lastAppVersionCode = lastLaunchInfo.appVersionCode;
                currentAppVersionCode = currentLaunchInfo.appVersionCode;
            } else {
                lastAppVersionCode = AppVersionInfo.parseVersionCode(lastLaunchInfo.appVersion);
                currentAppVersionCode = AppVersionInfo.parseVersionCode(currentLaunchInfo.appVersion);
            }

            // Only a downgrade clears the cached alert file and the updater's stored validators
            // (eTag, lastModified, md5, url). An equal or newer version keeps them.
            if (lastAppVersionCode > currentAppVersionCode) {
                AlertManager.getInstance().alertFile.delete();
                RemoteConfigUpdater updater = AlertManager.getInstance().updater;
                updater.getPrefs(updater.prefsFileName).clear();
                RemoteConfigUpdater.ModifyInfo modifyInfo = updater.lastModifyInfo;
                ConfigPrefs configPrefs = updater.getPrefs(updater.prefsFileName);
                modifyInfo.eTag = "";
                modifyInfo.lastModified = "";
                modifyInfo.md5 = "";
                modifyInfo.url = "";
                configPrefs.remove("lastModifyInfo");
            }

            // The setting is in seconds and is converted to ms in int arithmetic. The default
            // 43200 s becomes 43,200,000 ms (12 hours). Values above 2,147,483 s overflow.
            AlertManager.getInstance().updater.setIntervalMillis(RemoteConfigs.optInt(43200, "libFramework", "Alerts", "UpdateInterval") * 1000);
            RemoteConfigUpdater updater = AlertManager.getInstance().updater;
            updater.enabled = true;
            updater.setEnabled(true);

            IntentFilter filter = new IntentFilter();
            filter.addAction("hs.commons.config.CONFIG_CHANGED");
            appContext.registerReceiver(new AlertUpdateReceiver(), filter);

            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // A count of 0 marks the first activity created since start, or since all
                    // activities were destroyed. The send decision is read again on each such
                    // transition.
                    if (activityCount == 0) {
                        Preferences.ensureInitialized();
                        Preferences preferences = Preferences.Holder.instance;
                        if (!preferences.store.contains("com.hs.should.send.flyer")) {
                            //只取一次
                            int random = new Random(System.currentTimeMillis()).nextInt(100);
                            int probability = RemoteConfigs.optInt(100, "libCommons", "Analytics", "FlyerSendProbability");
                            Preferences.ensureInitialized();
                            preferences.store.putBoolean("com.hs.should.send.flyer", random < probability);
                        }

                        Preferences.ensureInitialized();
                        // The key is always written just above, so the true default applies only
                        // if that write did not persist.
                        if (preferences.store.getBoolean("com.hs.should.send.flyer", true)) {
                            AppsFlyerTracker.initAppsFlyer();
                        }
                    }

                    activityCount++;
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Counts created minus destroyed activities, not visible ones.
                    activityCount--;
                }
            });


            try {
                AcbH5GameManager.initialize(this);
            } catch (Throwable ignored) {
            }
        }

        if (HSApplication.isMainProcess()) {
            try {
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_KEY_GDPR_STATE_VALUE", true);
                CommonUtils.callWithRetryOrEmpty(appContext, AutopilotProvider.getAutopilotUri(appContext), "CALL_SET_GDPR", null, bundle);
            } catch (Throwable ignored) {
            }

            // set gdpr consent granted
            try {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_FILE_NAME", "PREFS_AUTO_PILOT");
                bundle.putString("EXTRA_KEY", "prefs_key_is_gdpr_consent_granted");
                bundle.putBoolean("EXTRA_VALUE", true);
                // The authority is built from this app's package name, so the call targets this
                // app's own provider.
                Uri uri = Uri.parse("content://" + appContext.getPackageName() + ".net.vallara.autopilot.PreferenceProvider");
                CommonUtils.callWithRetryOrEmpty(appContext, uri, "METHOD_PUT_BOOLEAN", null, bundle);
            } catch (Throwable ignored) {
            }

            // init AcbH5Game after gdpr consent
            DensityUtils.runSafely(new AcbH5GameGdprTask(), "libAcbH5Game not found", "");
        }

        // These tasks run in every process, unlike the main-process-only block above.
        DensityUtils.runSafely(new AcbAPEventGdprTask(), "libAPEvent not found", "");
        DensityUtils.runSafely(new AcbAPTridentGdprTask(), "libAPTrident not found", "");
        DensityUtils.runSafely(new AcbAdsGdprTask(this, 5, 1), "AcbAds not found", "AcbAds should be upgraded to support GDPR");

        BroadcastReceiver sessionReceiver = AutopilotSessionReceiver.receiver;
        ProviderCaller.call(appContext.getApplicationContext(), AutopilotSessionReceiver.getUri(), "CALL_MANUAL_SESSION_ENABLE", null, null);

        HSGlobalNotificationCenter.sendNotification("HS_APPLICATION_CREATED", null);

        // Each consumer of the id is isolated, so a failure in one does not skip the others.
        loadCustomerUserId(new CustomerIdCallback() {
            @Override
            public void onCustomerUserId(String customerUserId) {
                try {
                    AcbAPEvent.setCustomerUserId(customerUserId);
                } catch (Throwable ignored) {
                }

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_KEY_CUSTOMER_USERID_VALUE", customerUserId);
                    CommonUtils.callWithRetryOrEmpty(appContext, AutopilotProvider.getAutopilotUri(appContext), "CALL_SET_CUSTOMER_USERID", null, bundle);
                } catch (Throwable ignored) {
                }

                try {
                    new AcbAPTrident(appContext);
                    AcbAPTrident.setCustomerUserId(customerUserId);
                } catch (Throwable ignored) {
                }

                try {
                    AcbH5GameManager.setCustomerUserID(customerUserId);
                } catch (Throwable ignored) {
                }
            }
        });


        String umAppKey = RemoteConfigs.getString("libCommons", "Analytics", "UMAppKey");
        String umSecret = RemoteConfigs.getString("libCommons", "Analytics", "UMSecret");

        try {
            UMConfigure.init(appContext, umAppKey, ChannelUtils.buildChannelString(HSApplication.appContext), UMConfigure.DEVICE_TYPE_PHONE, umSecret);
        } catch (Throwable ignored) {
        }


        //默认在HSApplication初始化了阿里Push SDK,如果需要在别的地方初始化,需要将remoteconfig的InitByApp字段设置为true
        boolean shouldInitPushByHand = RemoteConfigs.optBoolean(false, "libCommons", "Push", "InitByApp");
        // This registration runs in every process that creates the application, not only the main
        // one.
        if (!shouldInitPushByHand) {
            PushHub pushHub = PushHub.instance;
            PushServiceFactory.init(this);
            CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
            cloudPushService.register(this, new PushTokenCallback(pushHub, cloudPushService));
        }
    }

    public interface CustomerIdCallback {
        void onCustomerUserId(String customerUserId);
    }

    @SuppressWarnings("WeakerAccess")
    public static class LaunchInfo {
        @SuppressWarnings("WeakerAccess")
        public int launchId;
        @SuppressWarnings("WeakerAccess")
        public int appVersionCode;
        public String appVersion;
        public String osVersion;

        /**
         * Returns null for null or empty input, or when launchId, appVersion or osVersion is
         * missing or mistyped. appVersionCode is optional and defaults to -1.
         */
        public static LaunchInfo parse(String jsonString) {
            LaunchInfo launchInfo = null;

            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    LaunchInfo parsed = new LaunchInfo();
                    parsed.launchId = json.getInt("launchId");
                    parsed.appVersionCode = json.optInt("appVersionCode", -1);
                    parsed.appVersion = json.getString("appVersion");
                    parsed.osVersion = json.getString("osVersion");
                    launchInfo = parsed;
                } catch (JSONException e) {
                    // ignore
                }
            }

            return launchInfo;
        }

        @Override
        public String toString() {
            // Returns "" if serialization fails, and parse("") gives null. A null appVersion or
            // osVersion is dropped by put(), so parse() of that output also returns null.
            String jsonString = "";

            try {
                JSONObject json = new JSONObject();
                json.put("launchId", launchId);
                json.put("appVersionCode", appVersionCode);
                json.put("appVersion", appVersion);
                json.put("osVersion", osVersion);
                jsonString = json.toString();
            } catch (JSONException e) {
                // ignore
            }

            return jsonString;
        }
    }
}
