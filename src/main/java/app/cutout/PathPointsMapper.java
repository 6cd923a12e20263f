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

/**
 * Turns a drawn stroke into a flat float array of interleaved x,y samples.
 */
public final class PathPointsMapper<T, R> implements Function<T, R> {
    public final PortraitCutoutTask task;

    public PathPointsMapper(PortraitCutoutTask portraitCutoutTask) {
        this.task = portraitCutoutTask;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        Path path = (Path) obj;
        if (path != null) {
            // Throws NullPointerException when the task has no view model.
            Objects.requireNonNull(this.task.cutoutViewModel);
            // PathMeasure covers only the path's first contour; later contours are not sampled.
            PathMeasure pathMeasure = new PathMeasure(path, false);
            float length = pathMeasure.getLength();
            float[] fArr = new float[2];
            ArrayList arrayList = new ArrayList();
            // Sample a point every 2 px along the path
            IntProgression step = RangesKt.step(RangesKt.until(0, (int) length), 2);
            // Length 7.9 truncates to 7, giving distances 0, 2, 4, 6 and an 8-float array; a path
            // shorter than 1 px yields an empty array.
            int i = step.getFirst();
            int i2 = step.getLast();
            int i3 = step.getStep();
            if (i3 >= 0 ? i <= i2 : i >= i2) {
                while (true) {
                    pathMeasure.getPosTan(i, fArr, null);
                    arrayList.add(Float.valueOf(fArr[0]));
                    arrayList.add(Float.valueOf(fArr[1]));
                    if (i == i2) {
                        break;
                    }
                    i += i3;
                }
            }
            float[] fArr2 = new float[arrayList.size()];
            Iterator it = arrayList.iterator();
            int i4 = 0;
            while (it.hasNext()) {
                fArr2[i4] = ((Number) it.next()).floatValue();
                i4++;
            }
            return fArr2;
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
