package app.commons.notification;

import android.content.Intent;

import com.tormerio.app.framework.HSApplication;

import app.commons.utils.EventBundle;

/** Posts a named notification to the app's own receivers, as a broadcast limited to this package. */
public class NotificationCenter {

    public void sendNotification(String name, EventBundle extras) {
        Intent intent = new Intent(name);
        intent.setPackage(HSApplication.appContext.getPackageName());
        if (extras != null) {
            intent.putExtras(extras.bundle);
        }
        HSApplication.appContext.sendBroadcast(intent);
    }
}
