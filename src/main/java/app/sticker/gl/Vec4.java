/*
 * Immutable holder of four float components, x, y, z and w, set once by the constructor and never
 * changed.
 */
package app.sticker.gl;

public final class Vec4 {
    public final float x;
    public final float y;
    public final float z;
    public final float w;

    public Vec4(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
