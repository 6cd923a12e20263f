/*
 * On any broadcast it receives, rereads the alert update interval from remote config and passes it
 * to the manager's updater. The value is read in seconds, with a default of 43200 (twelve hours),
 * and multiplied by 1000, which gives 43,200,000 ms.
 */
package app.alert.load;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.remote.RemoteConfigs;

public final class AlertUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlertManager.getInstance().updater.setIntervalMillis(RemoteConfigs.optInt(12 * 60 * 60, "libFramework", "Alerts", "UpdateInterval") * 1000);
    }
}
