/*
 * Draws each StickerPlacement as a sticker bitmap centered on its position and scaled; other path
 * types draw nothing. One shared static Matrix is built for each draw and reset afterwards.
 */
package app.brush.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.jetbrains.annotations.NotNull;

public final class BrushStickerRenderer extends BrushPainter {

    public static final BrushStickerRenderer instance = new BrushStickerRenderer();
    public static final Paint strokePaint;
    public static final Matrix drawMatrix = new Matrix();

    @Override
    public void drawPath(@NotNull Canvas canvas, @NotNull BrushPath path) {

        if (path instanceof StickerPlacement) {
            StickerPlacement stroke = (StickerPlacement) path;
            stroke.sticker.setStartIndex(stroke.index);
            Bitmap bitmap = stroke.sticker.nextSticker().getBitmap();
            if (bitmap != null) {
                // The pre-calls take effect last-first: shift by half the bitmap, then scale, then
                // move to position. For example, a 100x60 bitmap at scale 2 and (300,200) covers
                // 200..400 by 140..260.
                drawMatrix.preTranslate(stroke.position.x, stroke.position.y);

                drawMatrix.preScale(stroke.scale, stroke.scale);
                drawMatrix.preTranslate(-bitmap.getWidth() / 2f,-bitmap.getHeight() / 2f);
                canvas.drawBitmap(bitmap, drawMatrix, strokePaint);
                // The matrix is static, so without this reset each draw would stack onto the
                // transforms of the one before.
                drawMatrix.reset();
            }
        }
    }

    public BrushStickerRenderer() {
        super();
    }

    static {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setColor(Color.RED);
        strokePaint = paint;
    }
}
