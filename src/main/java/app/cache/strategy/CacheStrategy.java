/*
 * Declares three cache strategy constants with no fields or behavior.
 */
package app.cache.strategy;

public enum CacheStrategy {
    SPARSE_ARRAY, HASH_MAP, NO_CACHE;

    CacheStrategy() {
    }

}
