package app.crop.callback;

/**
 * Marker interface with no methods; CropViewBridge implements it.
 */
public interface CropViewListener {
}
