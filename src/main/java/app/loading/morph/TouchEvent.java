/*
 * Immutable value holder for a gesture's focus point, scale and translation, compared and hashed
 * field by field.
 */
package app.loading.morph;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TouchEvent {
    /**
     * Pivot that ScaleTransformer uses when scaling, in the same coordinates as the matrix being
     * scaled.
     */
    public final float focusX;
    public final float focusY;
    public final float scale;
    public final float transX;
    public final float transY;

    public TouchEvent(float focusX, float focusY, float scale, float transX, float transY) {
        this.focusX   = focusX;
        this.focusY   = focusY;
        this.scale    = scale;
        this.transX   = transX;
        this.transY   = transY;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this != object) {
            if (object instanceof TouchEvent) {
                TouchEvent event = (TouchEvent) object;
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
                // ==, which keeps equals consistent with the floatToIntBits used in hashCode.
                if (Float.compare(this.focusX, event.focusX) == 0 && Float.compare(this.focusY, event.focusY) == 0 && Float.compare(this.scale, event.scale) == 0 && Float.compare(this.transX, event.transX) == 0 && Float.compare(this.transY, event.transY) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the bit patterns of the five fields with multiplier 31, in declaration order;
        // overflow simply wraps.
        return (((((((Float.floatToIntBits(this.focusX) * 31) + Float.floatToIntBits(this.focusY)) * 31) + Float.floatToIntBits(this.scale)) * 31) + Float.floatToIntBits(this.transX)) * 31) + Float.floatToIntBits(this.transY);
    }

    @Override
    @NotNull
    public String toString() {
        // Produces text such as TouchEvent(focusX=1.0, focusY=2.0, scale=1.5, transX=0.0,
        // transY=0.0).
        StringBuilder b = new StringBuilder("TouchEvent(focusX=");
        b.append(this.focusX);
        b.append(", focusY=");
        b.append(this.focusY);
        b.append(", scale=");
        b.append(this.scale);
        b.append(", transX=");
        b.append(this.transX);
        b.append(", transY=");
        b.append(this.transY);
        b.append(")");
        return b.toString();
    }
}
