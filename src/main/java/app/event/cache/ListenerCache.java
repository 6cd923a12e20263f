/*
 * Keeps listeners grouped by string key and delivers a key to its listeners on the Android main
 * thread. register and unregister change the map while holding the map's lock, and each list while
 * holding that list's lock; NotifyTask reads them the same way. dispatch builds a NotifyTask and
 * runs it directly on the main thread. From any other thread it posts the task to the main handler
 * and blocks until RunAndNotifyTask signals that it has finished.
 */
package app.event.cache;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ad.tracking.event.ThreadHelper;

public class ListenerCache {

    public class ListenerList {
        public final List<EventListener> listeners = new ArrayList<EventListener>();
    }

    /**
     * Maps each key to its listener list; every lookup and change of entries is made while
     * synchronized on this map.
     */
    public final HashMap<String, ListenerList> listeners = new HashMap<String, ListenerList>();

    /**
     * A null listener is ignored, and a listener already in the key's list is not added again, so
     * registering twice needs only one unregister.
     */
    public void register(String key, EventListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            ListenerList listenerList = listeners.get(key);
            if (listenerList == null) {
                listenerList = new ListenerList();
                listeners.put(key, listenerList);
            }
            synchronized (listenerList.listeners) {
                if (!listenerList.listeners.contains(listener)) {
                    listenerList.listeners.add(listener);
                }
            }
        }
    }

    /**
     * Removes the listener under every key and drops any key whose list becomes empty, using the
     * iterator's remove so the walk over the map stays valid.
     */
    public void unregister(EventListener listener) {
        synchronized (listeners) {
            Iterator<Map.Entry<String, ListenerList>> iterator = listeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ListenerList> entry = iterator.next();
                ListenerList listenerList = entry.getValue();
                synchronized (listenerList.listeners) {
                    listenerList.listeners.remove(listener);
                }
                boolean empty;
                synchronized (listenerList.listeners) {
                    empty = listenerList.listeners.isEmpty();
                }
                if (empty) {
                    iterator.remove();
                }
            }
        }
    }

    public void dispatch(String key) {
        NotifyTask task = new NotifyTask(this, key);
        // On the main thread the task runs inline, because waiting for a post to the main looper
        // would block the very thread that has to run it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            // A fresh lock is made for each call. The post happens while this thread holds the
            // lock, so the main thread's notify cannot run until wait releases it, and the signal
            // is never missed.
            Object lock = new Object();
            synchronized (lock) {
                try {
                    ThreadHelper.Holder.instance.mainHandler.post(new RunAndNotifyTask(this, task, lock));
                    lock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
