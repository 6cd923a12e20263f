/*
 * Callback that ReceiverRegistry stores per action for BroadcastDispatcher.
 */
package ad.tracking.event;

import android.content.Context;
import android.content.Intent;

public interface BroadcastListener {
    void onReceive(Context context, Intent intent);
}
