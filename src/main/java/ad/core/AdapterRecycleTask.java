/*
 * Moves the result for key from loadCallbacks to showCallbacks after registering it with
 * addShowCallback; a key no longer in loadCallbacks is ignored.
 */
package ad.core;

import androidx.core.os.TraceCompat;

public class AdapterRecycleTask implements Runnable {

    public final SingleInstanceAdapterManager manager;
    public final String key;
    public final SingleInstanceAdapterManager.AdapterCallback adapterResult;

    public AdapterRecycleTask(SingleInstanceAdapterManager manager, String key, SingleInstanceAdapterManager.AdapterCallback adapterResult) {
        this.manager = manager;
        this.key = key;
        this.adapterResult = adapterResult;
    }

    @Override
    public void run() {
        if (manager.loadCallbacks.containsKey(key)) {
            TraceCompat.beginSection("Trace#4" + AdapterRecycleTask.class.getSimpleName());
            try {
                // An exception from addShowCallback is swallowed, so the move below still happens.
                manager.addShowCallback(key, adapterResult);
            } catch (Exception e) {
            } finally {
                TraceCompat
                        .endSection();
            }
            manager.loadCallbacks.remove(key);
            manager.showCallbacks.put(key, adapterResult);
        }
    }
}
