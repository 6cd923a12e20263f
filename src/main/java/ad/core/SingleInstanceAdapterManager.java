package ad.core;

import java.util.HashMap;
import java.util.Map;

import ad.tracking.event.ErrorInfo;

/**
 * Base of a vendor adapter that keeps one shared SDK object for all its placements. Each load is
 * keyed by placement id: the factory waits in adapterFactories, the created ad in loadCallbacks
 * until it is shown, then in showCallbacks; instanceCache holds whatever currently owns the key.
 */
public abstract class SingleInstanceAdapterManager {

    /** Creates the ad object that a finished load hands to the caller. */
    public interface AdapterFactory {
        AdapterCallback createAdapter(VendorConfig vendorConfig);
    }

    /** The shared SDK's events, routed to the ad of one key. */
    public interface AdapterCallback {
        void onLoad();

        void onReady();

        void onShow();

        void onClose();
    }

    public final Map<String, AdapterFactory> adapterFactories = new HashMap<>();
    public final Map<String, AdapterCallback> loadCallbacks = new HashMap<>();
    public final Map<String, AdapterCallback> showCallbacks = new HashMap<>();
    public final Map<String, Object> instanceCache = new HashMap<>();
    public AdapterFactory defaultFactory;

    public static void putSafely(SingleInstanceAdapterManager manager, String key, Object value) {
        if (manager != null && key != null && value != null) {
            manager.instanceCache.put(key, value);
        }
    }

    /** Drops the key's owner only while it is still the given object. */
    public void removeInstance(String key, Object value) {
        if (instanceCache.get(key) == value) {
            instanceCache.remove(key);
        }
    }

    /** Fails the load waiting under the key through its adapter's handler and forgets the key. */
    public void onLoadFailed(String key, ErrorInfo error) {
        AdapterFactory factory = adapterFactories.remove(key);
        removeInstance(key, factory);
        if (factory instanceof AdAdapter) {
            AdAdapter adapter = (AdAdapter) factory;
            if (adapter.handler != null) {
                adapter.handler.post(new FailureNotifier(adapter, error));
            }
        }
    }

    public abstract void reloadAdapter(String key, AdapterFactory factory);

    public abstract void loadAdapter(String key, AdapterFactory factory);

    public abstract void addShowCallback(String key, AdapterCallback callback);

    public abstract void addLoadCallback(String key, AdapterCallback callback);

    public abstract boolean isAvailable();
}
