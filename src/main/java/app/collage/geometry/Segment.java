/*
 * Describes a line segment between two points and works out the slope-intercept form y = slope*x +
 * intercept once, when it is constructed. A segment whose ends share an x skips that step and is
 * marked vertical. containsPoint only checks whether a point falls inside the box spanned by the
 * two ends; it does not check that the point lies on the line.
 */
package app.collage.geometry;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class Segment {

    @NotNull
    public final DoublePoint end;

    public double intercept;

    public double slope;

    @NotNull
    public final DoublePoint start;

    /**
     * True when both ends share the same x, so slope and intercept stay NaN.
     */
    public boolean vertical;

    public Segment(@NotNull DoublePoint start, @NotNull DoublePoint end) {
        if (start == null) {
            Intrinsics.checkNotNullParameter(null, "start");
            throw null;
        } else if (end != null) {
            this.start = start;
            this.end = end;
            this.slope = Double.NaN;
            this.intercept = Double.NaN;
            // Only an exact zero width counts as vertical; nearly vertical ends still divide and
            // can give a very large slope.
            if (this.end.x - this.start.x == 0.0d) {
                this.vertical = true;
                return;
            }
            // Example: start (1,2) and end (3,6) give slope (6-2)/(3-1)=2 and intercept 2-2*1=0.
            this.slope = (this.end.y - this.start.y) / (this.end.x - this.start.x);
            this.intercept = this.start.y - (this.slope * this.start.x);
        } else {
            Intrinsics.checkNotNullParameter(null, "end");
            throw null;
        }
    }

    /**
     * Edges count as inside. For start (1,2), end (3,6) and point (2,10) it returns false because
     * 10 > 6, while (2,5) returns true even though the line gives y=4 at x=2.
     */
    public final boolean containsPoint(@NotNull DoublePoint point) {
        double maxY;
        double maxX;
        double startX = this.start.x;
        double minX = this.end.x;
        if (startX > minX) {
            maxX = this.start.x;
        } else {
            maxX = this.end.x;
        }
        // From here minX holds the smaller x, and minY below holds the smaller y.
        if (this.start.x < minX) {
            minX = this.start.x;
        }
        double startY = this.start.y;
        double minY = this.end.y;
        if (startY > minY) {
            maxY = this.start.y;
        } else {
            maxY = this.end.y;
        }
        if (this.start.y < minY) {
            minY = this.start.y;
        }
        if (point.x < minX || point.x > maxX || point.y < minY || point.y > maxY) {
            return false;
        }
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        String format = String.format("%s-%s", this.start.toString(), this.end.toString());
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(\u2026String(), end.toString())");
        return format;
    }
}
