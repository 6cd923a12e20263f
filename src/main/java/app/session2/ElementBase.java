package app.session2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered while the app is in front: marks a home-key press, so that the next activity stop is
 * taken as leaving the app.
 */
public class ElementBase extends BroadcastReceiver {

    public final ReceiverHolder holder;

    public ElementBase(ReceiverHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            holder.homePressed = true;
        }
    }
}
