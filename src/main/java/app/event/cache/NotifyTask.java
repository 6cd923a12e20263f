/*
 * Runnable that delivers one key to the listeners registered under it in a ListenerCache, passing
 * null as the parameter and logging the key first.
 */
package app.event.cache;

import ad.tracking.event.Logger;

public class NotifyTask implements Runnable {

    public final ListenerCache cache;

    public final String key;

    public NotifyTask(ListenerCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public void run() {
        Logger.logDebug(key + " " + null);
        ListenerCache.ListenerList listenerList;
        synchronized (cache.listeners) {
            listenerList = cache.listeners.get(key);
        }
        if (listenerList != null) {
            // Copy the listeners under the lock, then call them outside of it.
            int size;
            EventListener[] snapshot;
            synchronized (listenerList.listeners) {
                size = listenerList.listeners.size();
                snapshot = new EventListener[size];
                listenerList.listeners.toArray(snapshot);
            }
            // Calling from the copy lets a listener register or unregister during its callback
            // without changing this loop; listeners added meanwhile are only called on the next
            // dispatch.
            for (int i = 0; i < size; i++) {
                snapshot[i].onEvent(key, null);
            }
        }
    }
}
