/*
 * Marker interface with no methods; OverlayViewListener implements it.
 */
package app.crop.callback;

public interface OverlayListener {
}
