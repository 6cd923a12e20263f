/*
 * Keeps a list of source points next to an equally sized list of working points, plus a reusable
 * path, a segment list and a bounds rectangle. The constructor only allocates one zeroed PointF
 * per source point. The min and max helpers read the working points, never the source points.
 * computeBounds writes their extremes into the shared rectangle and returns that same object.
 */
package app.collage.path;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ShapePath {

    public final List<PointF> originPoints;

    public final List<PointF> points;

    public List<LineSegment> segments;

    public final RectF bounds;

    @NotNull
    public Path path;

    @SuppressWarnings("unchecked")
    public ShapePath(@NotNull List<? extends PointF> originPoints) {
        if (originPoints != null) {
            // Keeps the caller's list by reference, so later changes to that list show up here.
            this.originPoints = (List<PointF>) originPoints;
            this.path = new Path();
            this.bounds = new RectF();
            this.points = new ArrayList<>();
            int size = originPoints.size();
            for (int i = 0; i < size; i++) {
                this.points.add(new PointF());
            }
            return;
        }
        Intrinsics.checkNotNullParameter(null, "originPoints");
        throw null;
    }

    /**
     * Copies the y values, sorts them and takes the last. It needs at least one point, because
     * with an empty list the index -1 throws ArrayIndexOutOfBoundsException.
     */
    public final float maxY() {
        float[] array = new float[this.points.size()];
        int size = this.points.size();
        for (int i = 0; i < size; i++) {
            array[i] = this.points.get(i).y;
        }
        Arrays.sort(array);
        return array[array.length - 1];
    }

    @NotNull
    public final RectF computeBounds() {
        // Each call copies and sorts the points four times. The rectangle returned is the same
        // instance every time, so anyone holding it sees later updates.
        this.bounds.set(minX(), minY(), maxX(), maxY());
        return this.bounds;
    }

    public final float minX() {
        float[] array = new float[this.points.size()];
        int size = this.points.size();
        for (int i = 0; i < size; i++) {
            array[i] = this.points.get(i).x;
        }
        Arrays.sort(array);
        // After sorting, the first element is the smallest x; the same one-point precondition
        // applies.
        return array[0];
    }

    public final float maxX() {
        float[] array = new float[this.points.size()];
        int size = this.points.size();
        for (int i = 0; i < size; i++) {
            array[i] = this.points.get(i).x;
        }
        Arrays.sort(array);
        return array[array.length - 1];
    }

    public final float minY() {
        float[] array = new float[this.points.size()];
        int size = this.points.size();
        for (int i = 0; i < size; i++) {
            array[i] = this.points.get(i).y;
        }
        Arrays.sort(array);
        return array[0];
    }
}
