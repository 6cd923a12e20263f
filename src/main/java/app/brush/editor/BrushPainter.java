/*
 * Chooses and configures the painter for each stroke. Every painter keeps its paints and
 * parameters in static fields. applyStyle writes the stroke's color and width into the shared
 * paint, and draw then passes the path to the matching painter, which reads that shared state. The
 * two calls must therefore run in that order for each stroke. Sticker strokes are not changed by
 * applyStyle; draw sets them up instead before drawing.
 */
package app.brush.editor;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.util.Log;

import com.camera.photoeditor.edit.ui.brush.BrushSticker;

import org.jetbrains.annotations.NotNull;

public abstract class BrushPainter {
    public abstract void drawPath(@NotNull Canvas canvas, @NotNull BrushPath brushPath);

    public static final void applyStyle(@NotNull BrushPath brushPath) {
        if (brushPath != null) {
            if (brushPath instanceof StyledBrushPath) {
                final BrushPainter instance;
                final StyledBrushPath styledPath = (StyledBrushPath) brushPath;
                // The switch uses the enum ordinal, so reordering BrushStyle changes which painter
                // each stroke configures.
                switch (styledPath.style.ordinal()) {
                    case 0:
                        instance = SolidBrushPainter.instance;
                        final int color = styledPath.color;
                        final Paint paint = SolidBrushPainter.paint;
                        paint.setColor(color);
                        // Maps width to a stroke width in pixels. For example, width 50 gives 50 /
                        // 100 * 56 + 4 = 32, and width 0 gives 4. Because width is a float, the
                        // division does not truncate.
                        paint.setStrokeWidth(styledPath.width / 100 * 56 + 4);
                        return;
                    case 1:
                        instance = DottedBrushPainter.instance;
                        final int color2 = styledPath.color;
                        final Paint paint2 = DottedBrushPainter.paint;
                        paint2.setColor(color2);
                        final float strokeWidth = styledPath.width / 100 * 56 + 4;
                        paint2.setStrokeWidth(strokeWidth);
                        // The dash length follows the stroke width and the gap is twice as long.
                        // For example, a 32 stroke draws 32 on and 64 off, and with the paint's
                        // round caps this produces dots.
                        DottedBrushPainter.dashWidth = strokeWidth;
                        Log.d("DottedBrushPaint", "updateWidth: " + DottedBrushPainter.dashWidth + "");
                        paint2.setPathEffect(new DashPathEffect(
                                new float[] { DottedBrushPainter.dashWidth, DottedBrushPainter.dashWidth * 2 }, 0.0f));
                        return;
                    case 2:
                        instance = NeonBrushPainter.instance;
                        final int color3 = styledPath.color;
                        final Paint glowPaint = NeonBrushPainter.glowPaint;
                        glowPaint.setColor(color3);
                        final float strokeWidth2 = styledPath.width / 100 * 56 + 4;
                        // The base paint gets the stroke width but keeps its own near-white color;
                        // only the glow takes the stroke color. With a 32 stroke, the glow is 128
                        // wide with a blur radius of 64.
                        NeonBrushPainter.basePaint.setStrokeWidth(strokeWidth2);
                        glowPaint.setStrokeWidth(4 * strokeWidth2);
                        glowPaint.setMaskFilter(new BlurMaskFilter(strokeWidth2 * 2, BlurMaskFilter.Blur.NORMAL));
                        return;
                    case 3:
                        instance = EraserBrushPainter.instance;
                        final float strokeWidth3 = styledPath.width / 100 * 56 + 4;
                        final Paint paint3 = EraserBrushPainter.paint;
                        paint3.setStrokeWidth(strokeWidth3);
                        // The eraser takes only a width and a blur of half that width, for example
                        // 16 for a 32 stroke. No color is set.
                        paint3.setMaskFilter(new BlurMaskFilter(strokeWidth3 / 2, BlurMaskFilter.Blur.NORMAL));
                        return;
                    default:
                        return;
                }
            }
            // Paths that are not a StyledBrushPath, such as sticker strokes and placements, leave
            // every paint untouched.
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "brushPath");
        throw null;
    }

    public static final void draw(@NotNull Canvas canvas, @NotNull final BrushPath brushPath) {
        if (brushPath != null) {
            final BrushPainter brushPainter;
            if (brushPath instanceof StyledBrushPath) {
                // Uses the same ordinal mapping as applyStyle. An ordinal with no case throws
                // NoWhenBranchMatchedException.
                switch (((StyledBrushPath) brushPath).style.ordinal()) {
                    case 0:
                        brushPainter = SolidBrushPainter.instance;
                        break;
                    case 1:
                        brushPainter = DottedBrushPainter.instance;
                        break;
                    case 2:
                        brushPainter = NeonBrushPainter.instance;
                        break;
                    case 3:
                        brushPainter = EraserBrushPainter.instance;
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
            }
            else {
                // Sticker strokes are set up here rather than in applyStyle. The path is measured,
                // its length is truncated to an int, and the sticker, the scale and the stroke's
                // start index are stored for StickerBrushPainter.drawPath to read.
                if (brushPath instanceof StickerStroke) {
                    final StickerBrushPainter instance = StickerBrushPainter.instance;
                    final StickerStroke stickerStroke = (StickerStroke) brushPath;
                    final PathMeasure measure = StickerBrushPainter.pathMeasure;
                    measure.setPath(stickerStroke.path, false);
                    StickerBrushPainter.pathLength = (int) measure.getLength();
                    StickerBrushPainter.sticker = stickerStroke.sticker;
                    StickerBrushPainter.scale = stickerStroke.scale;
                    final BrushSticker sticker = StickerBrushPainter.sticker;
                    if (sticker != null) {
                        sticker.setStartIndex(stickerStroke.index);
                        brushPainter = instance;
                    }
                    else {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                }
                else {
                    // Any other path is treated as a StickerPlacement; a path of any other type
                    // would fail this cast.
                    final StickerPlacement placement = (StickerPlacement) brushPath;
                    brushPainter = BrushStickerRenderer.instance;
                }
            }
            brushPainter.drawPath(canvas, brushPath);
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "brushPath");
        throw null;
    }
}
