/*
 * Interface with no methods; ServiceRegistry implements it alongside Marker.
 */
package app.autopilot.fetch;

public interface Listener
{
}
