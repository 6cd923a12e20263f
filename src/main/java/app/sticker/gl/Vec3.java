/*
 * Immutable holder of three float components, x, y and z, set once by the constructor.
 */
package app.sticker.gl;

public final class Vec3 {
    public final float x;
    public final float y;
    public final float z;

    public Vec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
