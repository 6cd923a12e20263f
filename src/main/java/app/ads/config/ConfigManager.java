/*
 * Holds the current config session in a volatile static and answers lookups against its config map
 * by key path. When no session is set, or a lookup fails, callers get the supplied default or an
 * empty map. Change listeners live in one shared list. notifyListeners first refreshes segmentId
 * from the session, then calls each registered listener on a snapshot of that list.
 */
package app.ads.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ad.tracking.event.Logger;
import app.common.CommonUtils;
import gartatia.config.ChangeListener;
import gartatia.config.GartaTiaSession;
import gartatia.config.SessionHandle;

public class ConfigManager {
    /**
     * Shared by addListener and notifyListeners; every access synchronizes on this list itself.
     */
    public static final ArrayList<ChangeListener> listeners = new ArrayList<>();
    public static Map<String, ?> cachedStrings = new HashMap<>();
    public static Map<String, ?> cachedValues = new HashMap<>();

    static {
        new HashMap<>();
    }

    public static Map<String, ?> overrideMap;
    /** Vendor type table (asset "vendorType") and framework version info (raw/version), set at init. */
    public static Map vendorTypeData;
    public static Map<String, Object> versionInfo;
    /** The splash part of the current ad config (DensityUtils.convertMap). */
    public static Map<String, ?> remoteConfig;
    /**
     * Copied from the session's "segmentId" entry on each notifyListeners call; it becomes 9999
     * when the entry is absent, since that is the default passed to the lookup.
     */
    public static int segmentId = 0;
    /**
     * Each accessor reads this once into a local, so one call sees a single session even if
     * another thread replaces it. Null makes lookups return their defaults.
     */
    public static volatile SessionHandle config;

    /**
     * Walks the session's config map along keys. A failed lookup is printed and, in debuggable
     * builds, rethrown as RuntimeException. Otherwise the failure and a null result both become a
     * new empty map, so callers never get null.
     */
    public static Map<String, ?> getConfigMap(String... keys) {
        final SessionHandle sessionHandle = config;
        if (sessionHandle == null) {
            return new HashMap();
        } else {
            GartaTiaSession session = (GartaTiaSession) sessionHandle;
            Map<String, ?> map = null;
            try {
                map = CommonUtils.getMap(session.configMap, keys);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (Logger.isDebuggable()) {
                    throw new RuntimeException("config value not exist");
                }
            }
            if (null == map) {
                map = new HashMap();
            }
            return map;
        }
    }

    public static void notifyListeners() {
        final SessionHandle sessionHandle = config;
        // The session is cast and used without a null check, so config must be set before this is
        // called.
        int segmentId = CommonUtils.getInt(((GartaTiaSession) sessionHandle).configMap, 9999, "segmentId");
        if (ConfigManager.segmentId != segmentId) {
            ConfigManager.segmentId = segmentId;
        }

        ArrayList<ChangeListener> listeners = ConfigManager.listeners;
        // The list is copied under the lock and the listeners run outside it, so a listener may
        // call addListener during onChanged without changing the list being iterated.
        synchronized (listeners) {
            listeners = new ArrayList<>(ConfigManager.listeners);
        }

        for (ChangeListener listener : listeners) {
            listener.onChanged();
        }
    }

    public static int getConfigInt(int defVal, String... keys) {
        final SessionHandle sessionHandle = config;
        if (sessionHandle == null) {
            return defVal;
        } else {
            return CommonUtils.getInt(((GartaTiaSession) sessionHandle).configMap, defVal, keys);
        }
    }

    public static String getConfigString(String defVal, String... keys) {
        final SessionHandle sessionHandle = config;
        if (sessionHandle == null) {
            return defVal;
        } else {
            // Only this branch trims; with no session the default comes back untouched.
            return CommonUtils.getStringOrDefault(((GartaTiaSession) sessionHandle).configMap, defVal, keys).trim();
        }
    }

    public static void addListener(ChangeListener listener) {
        ArrayList<ChangeListener> listeners = ConfigManager.listeners;
        synchronized (listeners) {
            // Duplicates, judged by equals, are dropped, so each listener is called once per
            // change.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }
}
