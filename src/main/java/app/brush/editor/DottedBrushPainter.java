/*
 * Draws dotted strokes with one shared static paint that applyStyle reconfigures for each stroke.
 * drawPath only draws, and the color, width and dash pattern come from whatever applyStyle last
 * set.
 */
package app.brush.editor;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.Log;

import app.bitmap.ScreenMetrics;

import org.jetbrains.annotations.NotNull;

public final class DottedBrushPainter extends BrushPainter {
    public static final Paint paint;
    public static float dashWidth;
    public static final DottedBrushPainter instance;

    @Override
    public void drawPath(@NotNull final Canvas canvas, @NotNull final BrushPath brushPath) {
        Log.d("DottedBrushPaint", "onDraw: " + DottedBrushPainter.dashWidth + "");
        canvas.drawPath(brushPath.path, DottedBrushPainter.paint);
    }

    static {
        instance = new DottedBrushPainter();
        // The default dash is 6dp on and 12dp off until applyStyle replaces the pattern with one
        // based on the stroke width.
        DottedBrushPainter.dashWidth = ScreenMetrics.dpToPx(6.0f);
        final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setPathEffect(
                new DashPathEffect(new float[] { DottedBrushPainter.dashWidth, DottedBrushPainter.dashWidth * 2 }, 0.0f));
        paint = strokePaint;
    }

    public DottedBrushPainter() {
    }
}
