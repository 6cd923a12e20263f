/*
 * Pairs two mutable android PointF ends. A null start or end is rejected at construction through
 * the Kotlin null-check helper, which throws.
 */
package app.collage.path;

import android.graphics.PointF;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class LineSegment {

    @NotNull
    public PointF start;

    @NotNull
    public PointF end;

    public LineSegment(@NotNull PointF start, @NotNull PointF end) {
        if (start == null) {
            Intrinsics.checkNotNullParameter(null, "start");
            throw null;
        } else if (end != null) {
            this.start = start;
            this.end = end;
        } else {
            Intrinsics.checkNotNullParameter(null, "end");
            throw null;
        }
    }
}
