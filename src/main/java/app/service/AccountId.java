/*
 * Value type naming an account, compared by its string so ids from the constructor and from of()
 * with the same text are equal. of() maps null or empty input to the shared EMPTY instance and
 * reuses recent instances through a small cache.
 */
package app.service;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AccountId {

    /**
     * Shared id for the no-account state; ServiceManager and the login and logout tasks use it as
     * the map key for the account-less registry.
     */
    public static final AccountId EMPTY = new AccountId("");
    /**
     * Holds at most five recent ids; older ones are evicted and recreated on demand, which is
     * harmless because equality goes by value.
     */
    public static final LruCache<String, AccountId> cache = new LruCache<>(5);

    @NonNull
    public final String value;

    /**
     * Example: of(null) and of("") both return EMPTY; two calls of("u1") return the same object
     * while it stays among the five cached entries.
     */
    public static AccountId of(@Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return EMPTY;
        }
        AccountId id = cache.get(value);
        if (id == null) {
            id = new AccountId(value);
            cache.put(value, id);
        }
        return id;
    }

    public AccountId(@NonNull String value) {
        this.value = value;
    }

    /**
     * Compares only the wrapped strings, so the ids work as map keys in ServiceManager.services.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AccountId) {
            AccountId other = (AccountId) obj;
            return value.equals(other.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

}
