/*
 * Tears down a canceled factory for key: it calls loadAdapter and removeInstance, drops the
 * registration and clears defaultFactory when it points to the same object.
 */
package ad.core;

import android.util.Log;

import ad.tracking.event.Logger;

public class CancelledAdapterTask implements Runnable {

    public final SingleInstanceAdapterManager manager;
    public final SingleInstanceAdapterManager.AdapterFactory itemDef;
    public final String key;

    public CancelledAdapterTask(SingleInstanceAdapterManager manager, SingleInstanceAdapterManager.AdapterFactory itemDef, String key) {
        this.manager = manager;
        this.itemDef = itemDef;
        this.key = key;
    }

    @Override
    public void run() {
        Logger.printLog(Log.DEBUG, "AcbSingleInstanceAdapterManager", itemDef.getClass().getSimpleName() + " cancelled");
        // The identity check makes a late cancel for a factory already replaced under key do
        // nothing.
        if (manager.adapterFactories.containsKey(key) && manager.adapterFactories.get(key) == itemDef) {
            manager.loadAdapter(key, itemDef);
            manager.removeInstance(key, itemDef);
            manager.adapterFactories.remove(key);
            if (manager.defaultFactory == itemDef) {
                manager.defaultFactory = null;
            }
        }
    }
}
