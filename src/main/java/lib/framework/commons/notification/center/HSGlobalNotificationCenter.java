package lib.framework.commons.notification.center;

import app.commons.notification.NotificationCenter;
import app.commons.utils.EventBundle;

/** The app-wide notification center. */
public final class HSGlobalNotificationCenter {
    private static final NotificationCenter center = new NotificationCenter();

    private HSGlobalNotificationCenter() {
    }

    public static void sendNotification(String name, EventBundle extras) {
        center.sendNotification(name, extras);
    }
}
