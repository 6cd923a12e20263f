package app.brush.editor;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.jetbrains.annotations.NotNull;

/**
 * Plain colored stroke painter. paint is shared and gets its color and width from
 * BrushPainter.applyStyle.
 */
public final class SolidBrushPainter extends BrushPainter {
    public static final Paint paint;
    public static final SolidBrushPainter instance;

    @Override
    public void drawPath(@NotNull final Canvas canvas, @NotNull final BrushPath brushPath) {
        canvas.drawPath(brushPath.path, SolidBrushPainter.paint);
    }

    static {
        instance = new SolidBrushPainter();
        final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        paint = strokePaint;
    }

    public SolidBrushPainter() {
    }
}
