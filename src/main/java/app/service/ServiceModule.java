/*
 * Base class for registry-managed modules. init stores the context and account, then returns
 * start()'s result, which decides whether the registry keeps the module. Each instance owns a
 * 500-entry LRU cache that ServiceRegistry.release evicts.
 */
package app.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import net.vallara.autopilot.annotation.SerialThread;

public abstract class ServiceModule {

    public Context context;
    public AccountId account;
    public LruCache<String, Object> cache;

    public ServiceModule() {
        // Each module gets its own cache; past 500 entries, the least recently used entries are
        // dropped.
        cache = new LruCache<>(500);
    }

    @SerialThread
    public boolean start() {
        return true;
    }

    @SerialThread
    public final boolean init(@NonNull Context context, @NonNull AccountId account) {
        this.context = context;
        this.account = account;
        return start();
    }

    /**
     * Empty keys and null values are ignored; the cache stores nothing for them.
     */
    public void putCache(@NonNull String key, Object value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        cache.put(key, value);
    }

}
