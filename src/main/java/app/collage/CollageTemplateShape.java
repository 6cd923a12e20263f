/*
 * Value holder for one collage cell outline as a list of points, with equality, hash code and text
 * form all derived from that list alone.
 */
package app.collage;

import android.graphics.PointF;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CollageTemplateShape {
    @NotNull
    public final List<PointF> points;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Identity short-circuits; otherwise two shapes are equal only when their point lists are
        // equal element by element, as List.equals compares them.
        if (this != obj) {
            return (obj instanceof CollageTemplateShape) && Intrinsics.areEqual(this.points, ((CollageTemplateShape) obj).points);
        } else {
            return true;
        }
    }

    @NotNull
    @Override
    public String toString() {
        return "CollageTemplateShape(points=" + this.points + ")";
    }

    @Override
    public int hashCode() {
        List list = this.points;
        return list != null ? list.hashCode() : 0;
    }

    public CollageTemplateShape(@NotNull List<? extends PointF> points) {
        // Keeps the caller's list as given, only cast, so later changes to that list show through
        // this shape.
        this.points = (List<PointF>) points;
    }
}
