/*
 * Marker interface with no methods, typed by the AdCallback subtype each runner reports to.
 */
package app.ads.core;

public interface AdRunner<T extends AdCallback> {
}
