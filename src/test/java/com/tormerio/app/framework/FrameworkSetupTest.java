package com.tormerio.app.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.alert.load.AlertManager;
import app.autopilot.deviceinfo.DeviceInfoStore;
import app.service.MainServiceRegistry;
import net.vallara.autopilot.core.AutopilotProvider;

/** The framework set-up of the app start: alert updater, GDPR consent to autopilot and the ads. */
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
}
