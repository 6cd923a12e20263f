/*
 * Rx mapping step that resamples a drawn path into a flat float array of x,y coordinates.
 * PathMeasure, opened without forcing the path closed, measures its first contour. A position is
 * taken every 2 units of arc length and appended to a boxed list, which is then copied into a
 * primitive array.
 */
package app.cutout;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

public final class PathPointsMapper<T, R> implements Function<T, R> {
    public final PortraitCutoutTask task;

    public PathPointsMapper(PortraitCutoutTask portraitCutoutTask) {
        this.task = portraitCutoutTask;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        Path path = (Path) obj;
        if (path != null) {
            Objects.requireNonNull(this.task.cutoutViewModel);
            PathMeasure pathMeasure = new PathMeasure(path, false);
            float length = pathMeasure.getLength();
            float[] position = new float[2];
            ArrayList samples = new ArrayList();
            // Sample a point every 2 px along the path
            IntProgression step = RangesKt.step(RangesKt.until(0, (int) length), 2);
            int distance = step.getFirst();
            int lastDistance = step.getLast();
            int stepSize = step.getStep();
            // A path shorter than 1 leaves the range empty and yields an empty array.
            if (stepSize >= 0 ? distance <= lastDistance : distance >= lastDistance) {
                while (true) {
                    // Each position lands in the reused two-element buffer; no tangent is
                    // requested.
                    pathMeasure.getPosTan(distance, position, null);
                    samples.add(Float.valueOf(position[0]));
                    samples.add(Float.valueOf(position[1]));
                    if (distance == lastDistance) {
                        break;
                    }
                    distance += stepSize;
                }
            }
            // Values are unboxed in insertion order, so each x stays before its y.
            float[] points = new float[samples.size()];
            Iterator it = samples.iterator();
            int index = 0;
            while (it.hasNext()) {
                points[index] = ((Number) it.next()).floatValue();
                index++;
            }
            return points;
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
