package app.config.remote;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import net.vallara.common.config.RemoteConfigProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.storage.ProviderCaller;
import standin.AutopilotHandler;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigsTest {

    @Test
    public void shippedDefaultsAnswerUntilTheServerChangesThem() throws Exception {
        assertEquals(43200, RemoteConfigs.optInt(0, "libFramework", "Alerts", "UpdateInterval"));
        assertEquals("alerts.conf", RemoteConfigs.optString("x", "libFramework", "Alerts", "LocalFile"));
        // A missing key falls back to the caller's default.
        assertEquals(7, RemoteConfigs.optInt(7, "libFramework", "Alerts", "Missing"));

        AutopilotHandler.register();
        String base = StandInServer.start();
        AutopilotHandler.setRemoteConfig("{\"libFramework\":{\"Alerts\":{\"UpdateInterval\":600}}}");
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences(RemoteConfigProvider.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putString(RemoteConfigProvider.KEY_URL, base + "/remoteconfig").commit();
        ProviderCaller.callProviderWithAppContext(RemoteConfigProvider.getContentUri(context),
                "METHOD_REFRESH_CONFIG", null, new Bundle());

        long deadline = System.currentTimeMillis() + 10000;
        while (RemoteConfigs.optInt(0, "libFramework", "Alerts", "UpdateInterval") != 600
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(600, RemoteConfigs.optInt(0, "libFramework", "Alerts", "UpdateInterval"));
        // Values the server does not send keep their shipped defaults.
        assertEquals("alerts.conf", RemoteConfigs.optString("x", "libFramework", "Alerts", "LocalFile"));
    }
}
