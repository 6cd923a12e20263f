package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestWorkerBuilder;

import com.camera.photoeditor.push.OneTimePushWorker;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.express.JsonObject2;
import app.config.remote.RemoteConfigs;
import net.vallara.common.config.RemoteConfigProvider;
import standin.AutopilotHandler;
import standin.StandInServer;

/** Local notifications: one at a time (id 8877) on the app's channel, opening its intent by broadcast. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void aNewNotificationReplacesTheLastOnTheAppChannel() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper.context = app;
        NotificationHelper.instance.showNotification("First", "one", new Intent("push.test"));
        NotificationHelper.instance.showNotification("Second", "two", new Intent("push.test"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("com.camera.photoeditor.notification"));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getNotification(null, 8877);
        assertEquals("Second", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("push.test", shadowOf(shown.contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void theAppStartSchedulesTheDailyNotificationAndARunAgainReplacesIt() throws Exception {
        assertEquals(1, enqueued("push_work"));
        PushScheduler.instance.run();
        assertEquals(1, enqueued("push_work"));
    }

    @Test
    public void aOneTimePushKeepsTheEarlierNamesInThePreferencesFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper.context = app;
        AutopilotHandler.register();
        String base = StandInServer.start();
        AutopilotHandler.setRemoteConfig("{\"Notification\":{\"LocalNotification\":{\"OneTimeContent\":[{\"Name\":\"Sale\","
                + "\"Target\":\"edit\",\"Title\":\"Sale\",\"Text\":\"today\",\"SendTime\":\"2030-01-01 20:00\"}]}}}");
        app.getSharedPreferences(RemoteConfigProvider.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putString(RemoteConfigProvider.KEY_URL, base + "/remoteconfig").commit();
        app.getContentResolver().call(RemoteConfigProvider.getContentUri(app), "METHOD_REFRESH_CONFIG", null, new Bundle());
        long deadline = System.currentTimeMillis() + 10000;
        while (oneTimeEntries() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        StandInServer.stop();
        SharedPreferences prefs = NotificationHelper.instance.getPreferences();
        prefs.edit().putStringSet("push_notification_names", Collections.singleton("Welcome")).commit();

        // The worker with the input PushScheduler gives it for the entry.
        ListenableWorker.Result result = TestWorkerBuilder.from(app, OneTimePushWorker.class, Executors.newSingleThreadExecutor())
                .setInputData(new Data.Builder().putString("Name", "Sale").build()).build().doWork();
        assertEquals(ListenableWorker.Result.success(), result);

        // The preferences as the next start reads them from their file.
        Set<String> expected = new HashSet<>(Arrays.asList("Welcome", "Sale"));
        Set<String> stored = null;
        deadline = System.currentTimeMillis() + 3000;
        while (!expected.equals(stored) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            stored = reload(prefs).getStringSet("push_notification_names", null);
        }
        assertEquals(expected, stored);
    }

    private static int oneTimeEntries() {
        return new JsonObject2(RemoteConfigs.getMap("Notification")).getJsonObject("LocalNotification").getJsonArray("OneTimeContent").size();
    }

    private static SharedPreferences reload(SharedPreferences prefs) throws Exception {
        Field file = prefs.getClass().getDeclaredField("mFile");
        file.setAccessible(true);
        Constructor<?> load = prefs.getClass().getDeclaredConstructor(File.class, int.class);
        load.setAccessible(true);
        return (SharedPreferences) load.newInstance(file.get(prefs), Context.MODE_PRIVATE);
    }

    private static long enqueued(String tag) throws Exception {
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(tag).get();
        return work.stream().filter(info -> info.getState() == WorkInfo.State.ENQUEUED).count();
    }
}
