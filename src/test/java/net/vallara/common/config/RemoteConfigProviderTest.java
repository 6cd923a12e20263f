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

import standin.AutopilotHandler;
import standin.StandInServer;

/** The remote config as RemoteConfigs reads it: ContentResolver.call on the provider's URI. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigProviderTest {

    private static Bundle call(String method, Bundle extras) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getContentResolver().call(RemoteConfigProvider.getContentUri(context), method, null, extras);
    }

    private static int optInt(int defValue, String... path) {
        Bundle input = new Bundle();
        input.putStringArray("EXTRA_KEY_PATH", path);
        input.putInt("EXTRA_DEFAULT_VALUE", defValue);
        return call("METHOD_OPT_INTEGER", input).getInt("EXTRA_VALUE_RESULT");
    }

    private static String optString(String defValue, String... path) {
        Bundle input = new Bundle();
        input.putStringArray("EXTRA_KEY_PATH", path);
        input.putString("EXTRA_DEFAULT_VALUE", defValue);
        return call("METHOD_OPT_STRING", input).getString("EXTRA_VALUE_RESULT");
    }

    @Test
    public void shippedDefaultsAnswerUntilARefreshFromTheServerChangesThem() throws Exception {
        assertEquals(43200, optInt(0, "libFramework", "Alerts", "UpdateInterval"));
        assertEquals("alerts.conf", optString("x", "libFramework", "Alerts", "LocalFile"));
        // A missing key falls back to the caller's default.
        assertEquals(7, optInt(7, "libFramework", "Alerts", "Missing"));

        AutopilotHandler.register();
        String base = StandInServer.start();
        AutopilotHandler.setRemoteConfig("{\"libFramework\":{\"Alerts\":{\"UpdateInterval\":600}}}");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(RemoteConfigProvider.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putString(RemoteConfigProvider.KEY_URL, base + "/remoteconfig").commit();
        call("METHOD_REFRESH_CONFIG", new Bundle());

        long deadline = System.currentTimeMillis() + 10000;
        while (optInt(0, "libFramework", "Alerts", "UpdateInterval") != 600 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(600, optInt(0, "libFramework", "Alerts", "UpdateInterval"));
        // Values the server does not send keep their shipped defaults.
        assertEquals("alerts.conf", optString("x", "libFramework", "Alerts", "LocalFile"));
        // The change is announced to the app.
        while (!announced(context) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(announced(context));
    }

    private static boolean announced(Context context) {
        ShadowLooper.idleMainLooper();
        return org.robolectric.Shadows.shadowOf((android.app.Application) context).getBroadcastIntents().stream()
                .anyMatch(i -> RemoteConfigProvider.ACTION_CONFIG_CHANGED.equals(i.getAction()));
    }
}
