package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private static long enqueued(String tag) throws Exception {
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(tag).get();
        return work.stream().filter(info -> info.getState() == WorkInfo.State.ENQUEUED).count();
    }
}
