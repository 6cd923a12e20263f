/*
 * Rx mapping step that turns sampled stroke points into a selection outline. It runs the matting
 * engine on a mutable ARGB_8888 copy of the task's bitmap, using the brush radius in bitmap
 * pixels, then joins the returned coordinates into a Path of quadratic curves. Null points, a
 * missing brush width or a null bitmap throw instead of producing a path.
 */
package app.cutout;

import android.graphics.Bitmap;
import android.graphics.Path;

import app.bitmap.ImageMattingHolder;
import app.bitmap.ScreenMetrics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import io.reactivex.functions.Function;

public final class MaskPathBuilder<T, R> implements Function<T, R> {
    public final PortraitCutoutTask task;

    public MaskPathBuilder(PortraitCutoutTask portraitCutoutTask) {
        this.task = portraitCutoutTask;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        float[] strokePoints = (float[]) obj;
        if (strokePoints != null) {
            ImageMattingHolder imageMattingHolder = ImageMattingHolder.INSTANCE;
            Bitmap bitmap = this.task.bitmap;
            Object value = this.task.cutoutViewModel.getPathWidthLiveData().getValue();
            if (value != null) {
                // The view model stores a diameter in screen pixels, e.g. 40 gives radius 20. On a
                // 1080-wide screen and a 2160-wide bitmap, the next line turns that into 40.
                float brushRadius = ((float) ((Number) value).intValue()) / 2.0f;
                ScreenMetrics screenMetrics = ScreenMetrics.INSTANCE;
                // Brush radius scaled from screen pixels to bitmap pixels
                float bitmapRadius = (brushRadius / ((float) ScreenMetrics.screenWidth)) * ((float) this.task.bitmap.getWidth());
                Path path = new Path();
                if (bitmap != null) {
                    // The engine receives a copy rather than the task's bitmap; 0.3 is passed
                    // through as given.
                    float[] matting = ImageMattingHolder.matting.processWithMaskPoints(bitmap.copy(Bitmap.Config.ARGB_8888, true), strokePoints, bitmapRadius, 0.3f);
                    Intrinsics.checkNotNullExpressionValue(matting, "result");
                    // An empty result yields an empty path.
                    if (!(matting.length == 0)) {
                        path.moveTo(matting[0], matting[1]);
                        // Floats are read as x,y pairs. Pair 0 starts the path, then each step of
                        // 4 uses the pair just before i as the control point and the pair at i as
                        // the end. E.g. 10 floats give i = 4 and 8: quadTo((2,3),(4,5)), then
                        // quadTo((6,7),(8,9)).
                        IntProgression step = RangesKt.step(new IntRange(4, matting.length - 1), 4);
                        int i = step.getFirst();
                        int last = step.getLast();
                        int stepSize = step.getStep();
                        if (stepSize >= 0 ? i <= last : i >= last) {
                            while (true) {
                                float controlX = matting[i - 2];
                                float controlY = matting[i - 1];
                                float endX = matting[i];
                                float endY = matting[i + 1];
                                path.quadTo(controlX, controlY, endX, endY);
                                if (i == last) {
                                    break;
                                }
                                i += stepSize;
                            }
                        }
                    }
                    return path;
                }
                Intrinsics.checkNotNullParameter(null, "bitmap");
                throw null;
            }
            // Reached when the view model holds no brush width.
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
