package com.tormerio.app.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import app.alert.load.AlertManager;
import app.autopilot.deviceinfo.DeviceInfoStore;
import app.channel.util.ChannelUtils;
import app.service.MainServiceRegistry;
import net.vallara.autopilot.core.AutopilotProvider;

/** The framework set-up of the app start: alert updater, GDPR consent to autopilot and the ads, the framework session. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkSetupTest {

    @Test
    public void appStartSetsUpAlertsAndGrantsConsent() {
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
        assertTrue(app.getSharedPreferences("acb_ads_provider", Context.MODE_PRIVATE)
                .getBoolean("isGdprConsentGranted", false));
    }

    @Test
    public void activitiesStartAndEndTheFrameworkSession() {
        assertFalse(ChannelUtils.isSessionStart());
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(ChannelUtils.isSessionStart());
        assertEquals(1, ChannelUtils.getCurrentSessionId());
        activity.pause().stop();
        assertFalse(ChannelUtils.isSessionStart());
    }
}
