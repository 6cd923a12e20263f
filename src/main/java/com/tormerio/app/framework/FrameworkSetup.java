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
import app.prefs2.PreferencesBase;
import app.storage.DebugFlags;
import app.storage.LaunchTracker;
import app.storage.ProviderCaller;
import app.storage.RemoteConfigUpdater;
import app.common.CommonUtils;

import app.alert.load.AlertManager;
import app.alert.load.AlertUpdateReceiver;
import app.device.id.AppVersionInfo;
import app.device.id.DeviceIdLoader;
import app.device.id.DeviceIdStore;
import app.gdpr.consent.AcbAPEventGdprTask;
import app.gdpr.consent.AcbAPTridentGdprTask;
import app.gdpr.consent.AcbAdsGdprTask;
import app.gdpr.consent.AcbH5GameGdprTask;
import app.session.AutopilotSessionReceiver;
import app.session4.ActivityLifecycleTracker;
import app.session4.DefaultAutopilotSessionController;
import app.session4.SessionState;
import app.push.token.PushHub;
import app.push.token.PushTokenCallback;
import app.config.remote.RemoteConfigs;
import lib.framework.commons.notification.center.HSGlobalNotificationCenter;
import app.commons.utils.Preferences;
import app.channel.util.ChannelUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bun.miitmdid.core.JLibrary;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.vallara.apevent.AcbAPEvent;
import net.vallara.autopilot.core.AutopilotProvider;
import net.vallara.h5game.AcbH5GameManager;
import net.vallara.trident.AcbAPTrident;

import u0.a.i.analytics.AnalyticsInitializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The framework's start-up work that HSApplication.onCreate hands on: alerts and their remote
 * updater, AppsFlyer on the first activity, H5 games, the GDPR flags, the autopilot session, the
 * customer user id, Flurry, Umeng and push. Moved out of HSApplication.onCreate as it stood.
 */
public final class FrameworkSetup {
    private FrameworkSetup() {
    }

    public static void onCreate(final HSApplication app) {
        ProviderCaller.firstFailureTime = System.currentTimeMillis();

        if (HSApplication.isMainProcess()) {

            AlertManager alertManager = AlertManager.instance;
            AlertManager.alertFileName = RemoteConfigs.optString("alerts.conf", "libFramework", "Alerts", "LocalFile");
            AlertManager.getInstance().alertFile = new File(HSApplication.appContext.getFilesDir() + "/" + AlertManager.alertFileName);
            String configUrl = RemoteConfigs.optString("", "libFramework", "Alerts", "RemoteUrl");
            AlertManager.getInstance().updater = new RemoteConfigUpdater(HSApplication.appContext, "com.tormerio.app.alerts.impl.AlertMgr", configUrl, AlertManager.getInstance().alertFile.getAbsolutePath());

            int lastAppVersionCode;
            int currentAppVersionCode;
            // -1 means the stored JSON had no appVersionCode. Codes are used only when both
            // launches have one, so a numeric code is never compared with a value parsed from a
            // version name.
            if (HSApplication.lastLaunchInfo.appVersionCode != -1 && HSApplication.currentLaunchInfo.appVersionCode != -1) {
                lastAppVersionCode = HSApplication.lastLaunchInfo.appVersionCode;
                currentAppVersionCode = HSApplication.currentLaunchInfo.appVersionCode;
            } else {
                lastAppVersionCode = AppVersionInfo.parseVersionCode(HSApplication.lastLaunchInfo.appVersion);
                currentAppVersionCode = AppVersionInfo.parseVersionCode(HSApplication.currentLaunchInfo.appVersion);
            }

            // Only a downgrade clears the cached alert file and the updater's stored validators
            // (eTag, lastModified, local path, url). An equal or newer version keeps them.
            if (lastAppVersionCode > currentAppVersionCode) {
                AlertManager.getInstance().alertFile.delete();
                RemoteConfigUpdater updater = AlertManager.getInstance().updater;
                updater.getConfigStore(updater.configName).clear();
                RemoteConfigUpdater.CacheInfo modifyInfo = updater.cacheInfo;
                PreferencesBase configPrefs = updater.getConfigStore(updater.configName);
                modifyInfo.eTag = "";
                modifyInfo.lastModified = "";
                modifyInfo.localFilePath = "";
                modifyInfo.remoteUrl = "";
                configPrefs.remove("lastModifyInfo");
            }

            // The setting is in seconds and is converted to ms in int arithmetic. The default
            // 43200 s becomes 43,200,000 ms (12 hours). Values above 2,147,483 s overflow.
            AlertManager.getInstance().updater.setIntervalMillis(RemoteConfigs.optInt(43200, "libFramework", "Alerts", "UpdateInterval") * 1000);
            RemoteConfigUpdater updater = AlertManager.getInstance().updater;
            updater.enabled = true;
            updater.setEnabled(true);
            AlertManager.getInstance().loadAlerts();

            IntentFilter filter = new IntentFilter();
            filter.addAction("hs.commons.config.CONFIG_CHANGED");
            HSApplication.appContext.registerReceiver(new AlertUpdateReceiver(), filter);

            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // A count of 0 marks the first activity created since start, or since all
                    // activities were destroyed. The send decision is read again on each such
                    // transition.
                    if (app.activityCount == 0) {
                        Preferences.ensureInitialized();
                        Preferences preferences = Preferences.Holder.instance;
                        if (!preferences.storage.contains("com.hs.should.send.flyer")) {
                            //只取一次
                            int random = new Random(System.currentTimeMillis()).nextInt(100);
                            int probability = RemoteConfigs.optInt(100, "libCommons", "Analytics", "FlyerSendProbability");
                            Preferences.ensureInitialized();
                            preferences.storage.putBoolean("com.hs.should.send.flyer", random < probability);
                        }

                        Preferences.ensureInitialized();
                        // The key is always written just above, so the true default applies only
                        // if that write did not persist.
                        if (preferences.storage.getBoolean("com.hs.should.send.flyer", true)) {
                            AppsFlyerTracker.initAppsFlyer();
                        }
                    }

                    app.activityCount++;
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    ChannelUtils.onActivityStart2(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    ChannelUtils.onActivityStop2(activity, activity.isFinishing());
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Counts created minus destroyed activities, not visible ones.
                    app.activityCount--;
                }
            });


            try {
                AcbH5GameManager.initialize(app);
            } catch (Throwable ignored) {
            }
        }

        if (HSApplication.isMainProcess()) {
            try {
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_KEY_GDPR_STATE_VALUE", true);
                CommonUtils.callWithRetryOrEmpty(HSApplication.appContext, AutopilotProvider.getAutopilotUri(HSApplication.appContext), "CALL_EDIT_USER_PROPERTY", null, bundle);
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
                Uri uri = Uri.parse("content://" + HSApplication.appContext.getPackageName() + ".net.vallara.autopilot.PreferenceProvider");
                CommonUtils.callWithRetryOrEmpty(HSApplication.appContext, uri, "METHOD_PUT_BOOLEAN", null, bundle);
            } catch (Throwable ignored) {
            }

            // init AcbH5Game after gdpr consent
            DensityUtils.runSafely(new AcbH5GameGdprTask(), "libAcbH5Game not found", "");
        }

        // These tasks run in every process, unlike the main-process-only block above.
        DensityUtils.runSafely(new AcbAPEventGdprTask(), "libAPEvent not found", "");
        DensityUtils.runSafely(new AcbAPTridentGdprTask(), "libAPTrident not found", "");
        DensityUtils.runSafely(new AcbAdsGdprTask(app, 5, 1), "AcbAds not found", "AcbAds should be upgraded to support GDPR");

        BroadcastReceiver sessionReceiver = AutopilotSessionReceiver.receiver;
        ProviderCaller.callProvider(HSApplication.appContext.getApplicationContext(), AutopilotSessionReceiver.getUri(), "CALL_MANUAL_SESSION_ENABLE", null, null);
        // Autopilot sessions follow the activities: the tracker reports starts and stops to the
        // session provider, whose controller calls autopilot with its session state.
        DefaultAutopilotSessionController.getInstance(app).config = new SessionState(app);
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(new ArrayList<String>()));

        HSGlobalNotificationCenter.sendNotification("HS_APPLICATION_CREATED", null);

        // Each consumer of the id is isolated, so a failure in one does not skip the others.
        HSApplication.loadCustomerUserId(new HSApplication.CustomerIdCallback() {
            @Override
            public void onCustomerUserId(String customerUserId) {
                try {
                    AcbAPEvent.setCustomerUserId(customerUserId);
                } catch (Throwable ignored) {
                }

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_KEY_CUSTOMER_USERID_VALUE", customerUserId);
                    CommonUtils.callWithRetryOrEmpty(HSApplication.appContext, AutopilotProvider.getAutopilotUri(HSApplication.appContext), "CALL_SET_CUSTOMER_USERID", null, bundle);
                } catch (Throwable ignored) {
                }

                try {
                    new AcbAPTrident(HSApplication.appContext);
                    AcbAPTrident.setCustomerUserId(customerUserId);
                } catch (Throwable ignored) {
                }

                try {
                    AcbH5GameManager.setCustomerUserID(customerUserId);
                } catch (Throwable ignored) {
                }
            }
        });


        // Flurry (built when libCommons.Analytics.FlurryKey is set) and its store of unsent events.
        new AnalyticsInitializer(app, true);

        String umAppKey = RemoteConfigs.getString("libCommons", "Analytics", "UMAppKey");
        String umSecret = RemoteConfigs.getString("libCommons", "Analytics", "UMSecret");

        try {
            UMConfigure.init(HSApplication.appContext, umAppKey, ChannelUtils.buildChannelString(HSApplication.appContext), UMConfigure.DEVICE_TYPE_PHONE, umSecret);
        } catch (Throwable ignored) {
        }


        //默认在HSApplication初始化了阿里Push SDK,如果需要在别的地方初始化,需要将remoteconfig的InitByApp字段设置为true
        boolean shouldInitPushByHand = RemoteConfigs.optBoolean(false, "libCommons", "Push", "InitByApp");
        // This registration runs in every process that creates the application, not only the main
        // one.
        if (!shouldInitPushByHand) {
            PushHub pushHub = PushHub.instance;
            PushServiceFactory.init(app);
            CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
            cloudPushService.register(app, new PushTokenCallback(pushHub, cloudPushService));
        }
    }
}
