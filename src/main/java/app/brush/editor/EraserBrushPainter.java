package app.brush.editor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import org.jetbrains.annotations.NotNull;

/**
 * Eraser painter. It clears the strokes below it in the transparent paint layer, so the photo
 * shows through again. paint is shared and gets its width and blur from BrushPainter.applyStyle.
 */
public final class EraserBrushPainter extends BrushPainter {
    public static final Paint paint;
    public static final EraserBrushPainter instance;

    @Override
    public void drawPath(@NotNull final Canvas canvas, @NotNull final BrushPath brushPath) {
        canvas.drawPath(brushPath.path, EraserBrushPainter.paint);
    }

    static {
        instance = new EraserBrushPainter();
        final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint = strokePaint;
    }

    public EraserBrushPainter() {
    }
}
