/*
 * Stores the value under the key in the store's values map only if the key is absent; an existing
 * entry, even a null one, stays.
 */
package ad.core;

public class PutIfAbsentTask implements Runnable {
    public final ValueStore store;
    public final String key;
    public final Object value;

    public PutIfAbsentTask(ValueStore store, String key, Object value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        if (!store.values.containsKey(key)) {
            store.values.put(key, value);
        }
    }
}
