/*
 * Mutable double-precision point whose text form prints both coordinates with six decimals, for
 * example (1.500000,2.000000).
 */
package app.collage.geometry;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class DoublePoint {

    public double x;

    public double y;

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    @NotNull
    public String toString() {
        // Formats with the default locale, so the decimal separator can be a comma instead of a
        // period.
        String format = String.format("(%f,%f)", Arrays.copyOf(new Object[]{Double.valueOf(this.x), Double.valueOf(this.y)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        return format;
    }
}
