/*
 * Marker interface that declares no methods.
 */
package app.error;

public interface Marker {
}
