/*
 * Mutable public state for a crop gesture: offset, scale, rotation, maximum scale, a rotating flag
 * and the tracked pointer, plus a listener whose interface declares no methods.
 */
package app.crop.state;

public class CropTransform {

    public interface TransformListener {
    }

    public static class DefaultTransformListener implements TransformListener {
    }

    public float offsetX;
    public float offsetY;
    public float scale;
    public float rotation;
    public float maxScale;
    public boolean rotating;

    public TransformListener listener;
    public int activePointer;
    public int pointerId;

    public CropTransform(TransformListener listener) {
        this.listener = listener;
        // Both pointer fields start at -1; Android pointer ids are never negative, so -1 means no
        // pointer is tracked yet.
        this.activePointer = -1;
        this.pointerId = -1;
    }

}
