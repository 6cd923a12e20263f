/*
 * Stamps a sticker's images along a path. BrushPainter.draw must run first, because it fills the
 * static pathMeasure, pathLength, sticker and scale that drawPath reads. The painter therefore
 * holds the state of only one stroke at a time. drawPath walks the path in steps set by each
 * sticker unit's next distance, draws every unit that has a bitmap, and then resets the sticker.
 */
package app.brush.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathMeasure;

import com.camera.photoeditor.edit.ui.brush.BrushSticker;
import com.camera.photoeditor.edit.ui.brush.BrushStickerUnit;

import org.jetbrains.annotations.NotNull;

public final class StickerBrushPainter extends BrushPainter {
    public static final StickerBrushPainter instance;
    public static final Matrix matrix;
    public static final PathMeasure pathMeasure;
    /**
     * Starts at -1, so the drawing loop does not run before any path has been measured.
     */
    public static int pathLength;
    public static final Paint paint;
    public static float scale;
    public static BrushSticker sticker;

    @Override
    public void drawPath(@NotNull final Canvas canvas, @NotNull BrushPath brushPath) {
        final BrushSticker sticker = StickerBrushPainter.sticker;
        // Nothing is drawn, and the sticker is not reset, while the sticker is missing or
        // getInited() is false.
        if (sticker != null && sticker.getInited()) {
            int distance = 0;
            // Distances are whole pixels along the path. For example, a path of length 100 with a
            // scaled step of 30 stamps at 0, 30, 60 and 90, then stops at 120.
            while (distance <= StickerBrushPainter.pathLength) {
                final PathMeasure pathMeasure = StickerBrushPainter.pathMeasure;
                final float n = distance;
                final Matrix matrix = StickerBrushPainter.matrix;
                final BrushSticker sticker2 = StickerBrushPainter.sticker;
                if (sticker2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                final boolean alwaysUp = sticker2.getAlwaysUp();
                // 3 keeps position and tangent, 1 keeps only the position
                int n2;
                if (alwaysUp) {
                    n2 = 3;
                }
                else {
                    n2 = 1;
                }
                pathMeasure.getMatrix(n, matrix, n2);
                final BrushSticker sticker3 = StickerBrushPainter.sticker;
                if (sticker3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                final BrushStickerUnit unit = sticker3.nextSticker();
                // The loop advances before drawing. The step is the unit's distance times scale,
                // truncated, so 25 at scale 0.5 gives 12. Only a step of at least 1 moves the walk
                // forward.
                distance += (int) (unit.getNextDistance() * StickerBrushPainter.scale);
                if (unit.getBitmap() != null) {
                    final Bitmap bitmap = unit.getBitmap();
                    if (bitmap == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    final float scale = StickerBrushPainter.scale;
                    // These pre-operations apply to the bitmap first. The translate puts its
                    // center at the origin, the scale resizes it, and the path matrix moves it to
                    // the point and, with flag 3, turns it along the tangent. For example, a 40 by
                    // 20 bitmap at scale 0.5 is drawn 20 by 10, centered on the point.
                    matrix.preScale(scale, scale);
                    matrix.preTranslate(-bitmap.getWidth() / 2.0f, -bitmap.getHeight() / 2.0f);
                    canvas.drawBitmap(bitmap, matrix, StickerBrushPainter.paint);
                }
            }
            final BrushSticker sticker4 = StickerBrushPainter.sticker;
            if (sticker4 != null) {
                sticker4.reset();
            }
            else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    static {
        instance = new StickerBrushPainter();
        final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        paint = strokePaint;
        pathMeasure = new PathMeasure();
        matrix = new Matrix();
        pathLength = -1;
        StickerBrushPainter.scale = 1.0f;
    }

    public StickerBrushPainter() {
    }
}
