package com.tormerio.app.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import java.io.File;

import app.alert.load.AlertManager;
import app.autopilot.deviceinfo.DeviceInfoStore;
import app.channel.util.ChannelUtils;
import app.device.id.DeviceIdStore;
import app.log.CrashLogger;
import app.service.MainServiceRegistry;
import net.vallara.autopilot.core.AutopilotProvider;

/**
 * The framework set-up of the app start: alert updater, GDPR consent to autopilot and the ads, the framework session,
 * the device id, the crash breadcrumbs.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkSetupTest {

    @Test
    public void appStartSetsUpAlertsAndGrantsConsent() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();

        AlertManager alerts = AlertManager.getInstance();
        assertEquals(new File(app.getFilesDir(), "alerts.conf"), alerts.alertFile);
        assertTrue(alerts.updater.enabled);
        assertEquals(43200 * 1000, alerts.updater.intervalMillis);

        assertTrue(app.getSharedPreferences("PREFS_AUTO_PILOT", Context.MODE_PRIVATE)
                .getBoolean("prefs_key_is_gdpr_consent_granted", false));
        // The consent goes to autopilot as CALL_EDIT_USER_PROPERTY: status 1 is granted. Read through
        // autopilot's own store, which lives as long as the process.
        DeviceInfoStore store = ((MainServiceRegistry) AutopilotProvider.serviceManager.getContainer())
                .getService(DeviceInfoStore.class);
        assertEquals(1, store.getStore().getGdprConsentStatus());
        // The ads' copy is written by the ad framework's start on its own thread.
        SharedPreferences ads = app.getSharedPreferences("acb_ads_provider", Context.MODE_PRIVATE);
        for (int i = 0; i < 3000 && !ads.getBoolean("isGdprConsentGranted", false); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(ads.getBoolean("isGdprConsentGranted", false));
    }

    @Test
    public void activitiesStartAndEndTheFrameworkSession() {
        assertFalse(ChannelUtils.isSessionStart());
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(ChannelUtils.isSessionStart());
        assertEquals(1, ChannelUtils.getCurrentSessionId());
        activity.pause().stop();
        assertFalse(ChannelUtils.isSessionStart());
        // Each step is left as a crash breadcrumb.
        assertTrue(CrashLogger.messages.getLast().endsWith("::Activity onPaused : Activity "));
    }

    @Test
    @Config(instrumentedPackages = "framework.deviceId") // a fresh process: no id held in memory yet
    public void theDeviceIdFallsBackToTheInstallationIdAndIsKept() throws Exception {
        // No IMEI, ANDROID_ID or OAID here: the id falls back to one made from the installation id,
        // kept for the next launches.
        for (int i = 0; i < 100 && storedDeviceId() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("u:" + HSApplication.installationUuid, storedDeviceId());
        assertEquals(storedDeviceId(), DeviceIdStore.uniqueId);
    }

    private static String storedDeviceId() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("framework_application", Context.MODE_PRIVATE).getString("hs.app.application.uniqueId", null);
    }
}
