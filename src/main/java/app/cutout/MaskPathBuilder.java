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

/**
 * Runs matting on the task bitmap with the stroke points and turns the returned outline into a
 * curved Path.
 */
public final class MaskPathBuilder<T, R> implements Function<T, R> {
    public final PortraitCutoutTask task;

    public MaskPathBuilder(PortraitCutoutTask portraitCutoutTask) {
        this.task = portraitCutoutTask;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        float[] fArr = (float[]) obj;
        if (fArr != null) {
            ImageMattingHolder imageMattingHolder = ImageMattingHolder.INSTANCE;
            Bitmap bitmap = this.task.bitmap;
            Object value = this.task.cutoutViewModel.getPathWidthLiveData().getValue();
            // A missing brushSize value throws NullPointerException.
            if (value != null) {
                float intValue = ((float) ((Number) value).intValue()) / 2.0f;
                // brushSize 40 gives radius 20; on a 1080 px wide screen with a 2160 px wide
                // bitmap that is 40 bitmap px.
                ScreenMetrics screenMetrics = ScreenMetrics.INSTANCE;
                // Brush radius scaled from screen pixels to bitmap pixels
                float width = (intValue / ((float) ScreenMetrics.screenWidth)) * ((float) this.task.bitmap.getWidth());
                Path path = new Path();
                if (bitmap != null) {
                    // Matting receives a mutable ARGB_8888 copy rather than the task bitmap
                    // itself.
                    float[] matting = ImageMattingHolder.matting.processWithMaskPoints(bitmap.copy(Bitmap.Config.ARGB_8888, true), fArr, width, 0.3f);
                    Intrinsics.checkNotNullExpressionValue(matting, "result");
                    // An empty result yields an empty Path.
                    if (!(matting.length == 0)) {
                        // Layout: a start point, then groups of four floats read as quadratic
                        // control point and end point.
                        path.moveTo(matting[0], matting[1]);
                        // i runs 4, 8, ... and each curve reads indices i-2 to i+1; 10 floats draw
                        // two curves, 2 floats only the start point.
                        IntProgression step = RangesKt.step(new IntRange(4, matting.length - 1), 4);
                        int i = step.getFirst();
                        int i2 = step.getLast();
                        int i3 = step.getStep();
                        if (i3 >= 0 ? i <= i2 : i >= i2) {
                            while (true) {
                                float f = matting[i - 2];
                                float f2 = matting[i - 1];
                                float f3 = matting[i];
                                float f4 = matting[i + 1];
                                path.quadTo(f, f2, f3, f4);
                                if (i == i2) {
                                    break;
                                }
                                i += i3;
                            }
                        }
                    }
                    return path;
                }
                Intrinsics.checkNotNullParameter(null, "bitmap");
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
