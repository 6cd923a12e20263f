/*
 * Marker interface with no members, implemented by CacheManager.
 */
package app.autopilot.fetch;

public interface CacheComponent {
}
