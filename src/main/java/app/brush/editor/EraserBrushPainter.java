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
        final Paint paint2 = new Paint(1);
        paint2.setAntiAlias(true);
        paint2.setDither(true);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeJoin(Paint.Join.ROUND);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint = paint2;
    }

    public EraserBrushPainter() {
    }
}
