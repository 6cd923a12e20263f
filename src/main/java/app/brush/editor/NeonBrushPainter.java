/*
 * Draws a neon stroke as two passes over the same path: a wide blurred glow, then a narrower
 * near-white core on top. Both paints are static, and applyStyle sets their widths, the glow color
 * and the blur for each stroke.
 */
package app.brush.editor;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.jetbrains.annotations.NotNull;

public final class NeonBrushPainter extends BrushPainter {
    public static final Paint basePaint;
    public static float blurRadius;
    public static final Paint glowPaint;
    public static final NeonBrushPainter instance;
    public static float strokeWidth;

    @Override
    public void drawPath(@NotNull final Canvas canvas, @NotNull BrushPath brushPath) {
        // The order matters: the glow is drawn first so that the core is painted over it.
        canvas.drawPath(brushPath.path, NeonBrushPainter.glowPaint);
        canvas.drawPath(brushPath.path, NeonBrushPainter.basePaint);
    }

    static {
        instance = new NeonBrushPainter();
        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        NeonBrushPainter.blurRadius = 15.0f;
        NeonBrushPainter.strokeWidth = 30.0f;
        final Paint basePaint2 = NeonBrushPainter.basePaint;
        basePaint2.setAntiAlias(true);
        basePaint2.setDither(true);
        basePaint2.setColor(Color.argb(248, 255, 255, 255));
        basePaint2.setStyle(Paint.Style.STROKE);
        basePaint2.setStrokeJoin(Paint.Join.ROUND);
        basePaint2.setStrokeCap(Paint.Cap.ROUND);
        // The glow starts as a copy of the base paint's style. It then gets its own default width
        // of 30 and blur radius of 15, which applyStyle later overrides.
        final Paint glowPaint2 = new Paint(NeonBrushPainter.basePaint);
        glowPaint2.setColor(glowPaint2.getColor());
        glowPaint2.setStrokeWidth(NeonBrushPainter.strokeWidth);
        final float blurRadius = NeonBrushPainter.blurRadius;
        glowPaint2.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        glowPaint = glowPaint2;
    }

    public NeonBrushPainter() {
    }
}
