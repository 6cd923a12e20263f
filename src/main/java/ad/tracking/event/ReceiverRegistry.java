package ad.tracking.event;

import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Broadcast listeners of the ad framework, by action. One BroadcastDispatcher is registered per
 * action with the app context and hands each broadcast to the action's listeners.
 */
public final class ReceiverRegistry {
    public static final String TAG = "ReceiverRegistry";
    public static final String tag = TAG;
    public static final Map<String, List<BroadcastListener>> listeners = new HashMap<>();

    private ReceiverRegistry() {
    }

    public static synchronized void register(BroadcastListener listener, IntentFilter filter) {
        IntentFilter newActions = new IntentFilter();
        Iterator<String> actions = filter.actionsIterator();
        while (actions.hasNext()) {
            String action = actions.next();
            List<BroadcastListener> list = listeners.get(action);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(action, list);
                newActions.addAction(action);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
        Context context = GlobalState.context;
        if (context != null && newActions.countActions() > 0) {
            ContextCompat.registerReceiver(context, new BroadcastDispatcher(), newActions, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    public static synchronized void unregister(BroadcastListener listener) {
        for (List<BroadcastListener> list : listeners.values()) {
            list.remove(listener);
        }
    }
}
