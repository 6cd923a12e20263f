/*
 * Empty type with no fields, used as the value type of a cache map.
 */
package ads.interstitial.nativead.effect;

public class CacheEntry {
}
