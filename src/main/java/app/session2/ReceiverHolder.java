/*
 * Shared state for the broadcast receiver that ActivityStartTask registers and ActivityStopTask
 * unregisters. It holds a filter for the close-system-dialogs action and the homePressed flag that
 * decides how a session ends.
 */
package app.session2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class ReceiverHolder {

    public BroadcastReceiver receiver;
    public IntentFilter filter;
    public boolean homePressed;
    public Context context;

    public ReceiverHolder(Context context) {
        this.context = context;
        this.filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }
}
