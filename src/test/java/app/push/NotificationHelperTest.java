package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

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
}
