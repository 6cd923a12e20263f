/*
 * Finishes a load for key if its factory is still registered: the factory builds a result from the
 * registered adapter's config. That result is posted as a one-item ad list through
 * FinishedResultTask on that adapter's handler. The key then moves from adapterFactories to
 * loadCallbacks; if the key was removed first, for instance by CancelledAdapterTask, the task does
 * nothing.
 */
package ad.core;

import java.util.ArrayList;
import java.util.List;

import ad.tracking.event.Logger;

public class AdapterCompleteTask implements Runnable {

    public final SingleInstanceAdapterManager manager;
    public final String key;

    public AdapterCompleteTask(SingleInstanceAdapterManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {

        if (manager.adapterFactories.containsKey(key)) {
            SingleInstanceAdapterManager.AdapterFactory factory = manager.adapterFactories.get(key);
            Logger.isDebuggable();
            SingleInstanceAdapterManager.AdapterCallback result = factory.createAdapter(manager.adapterFactories.containsKey(key) ?
                    ((AdAdapter) manager.adapterFactories.get(key)).config : null);
            List<BaseAd> adList = new ArrayList<>();
            adList.add((BaseAd) result);
            AdAdapter validAdapter = (AdAdapter) manager.adapterFactories.get(key);
            if (validAdapter.handler != null) {
                validAdapter.handler.post(new FinishedResultTask(validAdapter, adList));
            }
            // removeInstance receives the factory before the next line drops it from the map.
            manager.removeInstance(key, manager.adapterFactories.get(key));
            manager.adapterFactories.remove(key);
            SingleInstanceAdapterManager.putSafely(manager, key, result);
            manager.loadCallbacks.put(key, result);
        }

    }
}
