/*
 * Detaches one callback from a SingleInstanceAdapterManager for a key. The load and show entries
 * are removed only when they hold this exact listener by reference, so a different callback
 * registered under the same key survives. If neither map then holds the key, the listener is
 * re-added as a load callback inside a trace section, with exceptions swallowed. removeInstance is
 * then always called with the key and listener.
 */
package ad.core;

import androidx.core.os.TraceCompat;

import app.helpers.AppHelpers;

public class CacheRemovalTask
        implements Runnable {
    public final SingleInstanceAdapterManager cache;
    public final String key;
    public final SingleInstanceAdapterManager.AdapterCallback listener;

    public CacheRemovalTask(SingleInstanceAdapterManager singleInstanceAdapterManager, String key, SingleInstanceAdapterManager.AdapterCallback callback) {
        this.cache = singleInstanceAdapterManager;
        this.key = key;
        this.listener = callback;
    }

    public void run() {
        if (this.cache.loadCallbacks.containsKey(this.key) && this.cache.loadCallbacks.get(this.key) == this.listener) {
            this.cache.loadCallbacks.remove(this.key);
        }
        if (this.cache.showCallbacks.containsKey(this.key) && this.cache.showCallbacks.get(this.key) == this.listener) {
            this.cache.showCallbacks.remove(this.key);
        }
        if (!this.cache.loadCallbacks.containsKey(this.key) && !this.cache.showCallbacks.containsKey(this.key)) {
            TraceCompat.beginSection(AppHelpers.newBuilderString("Trace#5").append(CacheRemovalTask.class.getSimpleName()).toString());
            try {
                this.cache.addLoadCallback(this.key, this.listener);
            } catch (Exception e) {
            } finally {
                TraceCompat.endSection();
            }
        }
        this.cache.removeInstance(this.key, this.listener);
    }
}
