package net.vallara.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.bitmap.AbTestHelper;
import app.bitmap.AbTestKey;
import app.config.remote.RemoteConfigs;
import standin.AutopilotHandler;
import standin.StandInServer;

/** The remote config as the app reads it (RemoteConfigs, the A/B tests): shipped defaults, then a refresh from the server. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigProviderTest {

    private static int communityTest() {
        return AbTestHelper.instance.getTestVariant(AbTestKey.TopicIDCommunityTest, "community_test", 1);
    }

    @Test
    public void shippedDefaultsAnswerUntilARefreshFromTheServerChangesThem() throws Exception {
        assertEquals(43200, RemoteConfigs.optInt(0, "libFramework", "Alerts", "UpdateInterval"));
        // A missing key falls back to the caller's default.
        assertEquals(7, RemoteConfigs.optInt(7, "libFramework", "Alerts", "Missing"));
        assertEquals(1, communityTest());

        AutopilotHandler.register();
        String base = StandInServer.start();
        AutopilotHandler.setRemoteConfig("{\"libFramework\":{\"Alerts\":{\"UpdateInterval\":600}},"
                + "\"ABTest\":{\"community_test\":{\"community_test\":2}}}");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(RemoteConfigProvider.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putString(RemoteConfigProvider.KEY_URL, base + "/remoteconfig").commit();
        // The refresh as the app asks for it (AppsFlyerTracker on new attribution data).
        context.getContentResolver().call(RemoteConfigProvider.getContentUri(context), "METHOD_REFRESH_CONFIG", null, new Bundle());

        long deadline = System.currentTimeMillis() + 10000;
        while (RemoteConfigs.optInt(0, "libFramework", "Alerts", "UpdateInterval") != 600 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(600, RemoteConfigs.optInt(0, "libFramework", "Alerts", "UpdateInterval"));
        assertEquals(2, communityTest());
        // Values the server does not send keep their shipped defaults.
        assertEquals("alerts.conf", RemoteConfigs.optString("x", "libFramework", "Alerts", "LocalFile"));
        // The change is announced to the app.
        while (!announced(context) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(announced(context));
        StandInServer.stop();
    }

    private static boolean announced(Context context) {
        ShadowLooper.idleMainLooper();
        return org.robolectric.Shadows.shadowOf((android.app.Application) context).getBroadcastIntents().stream()
                .anyMatch(i -> RemoteConfigProvider.ACTION_CONFIG_CHANGED.equals(i.getAction()));
    }
}
