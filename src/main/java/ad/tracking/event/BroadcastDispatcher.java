/*
 * Fans one received broadcast out to every listener registered for its action in ReceiverRegistry.
 * Null or actionless intents are logged and dropped.
 */
package ad.tracking.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public final class BroadcastDispatcher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.printLog(Log.INFO, ReceiverRegistry.tag, "onPostReceive: intent is null.");
            return;
        }

        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            Logger.printLog(Log.WARN, ReceiverRegistry.tag, "Broadcast with no action");
        } else {
            // Lookup is by exact action string; with no list for the action nothing is called, and
            // null entries in the list are skipped.
            final List<BroadcastListener> broadcastList = ReceiverRegistry.listeners.get(action);

            if (broadcastList != null) {
                for (BroadcastListener broadcastListener: broadcastList) {
                    if (broadcastListener != null) {
                        broadcastListener.onReceive(context, intent);
                    }
                }
            }
        }
    }
}
