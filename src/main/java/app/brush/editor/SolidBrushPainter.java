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
        final Paint paint2 = new Paint(1);
        paint2.setAntiAlias(true);
        paint2.setDither(true);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeJoin(Paint.Join.ROUND);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint = paint2;
    }

    public SolidBrushPainter() {
    }
}
