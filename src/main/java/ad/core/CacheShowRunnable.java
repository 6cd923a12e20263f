package ad.core;

public class CacheShowRunnable implements Runnable {

    public final SingleInstanceAdapterManager manager;
    public final String key;

    public CacheShowRunnable(SingleInstanceAdapterManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        // Does nothing when no show callback is registered for the key.
        if (manager.showCallbacks.containsKey(key)) {
            manager.showCallbacks.get(key).onClose();
        }
    }
}
