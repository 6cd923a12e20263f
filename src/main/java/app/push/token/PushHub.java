/*
 * A single shared instance whose NotificationCenter carries the push token notifications.
 */
package app.push.token;

import app.commons.notification.NotificationCenter;

public class PushHub {
    public static final PushHub instance = new PushHub();

    public NotificationCenter store = new NotificationCenter();
}
