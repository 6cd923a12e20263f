/*
 * A stroke drawn by the solid, dotted, neon or eraser painter. It carries the color, width and
 * style that BrushPainter.applyStyle turns into paint settings. A null style throws.
 */
package app.brush.editor;

import android.graphics.Path;

import org.jetbrains.annotations.NotNull;

public final class StyledBrushPath extends BrushPath {
    public final int color;
    @NotNull
    public final BrushStyle style;
    /**
     * Converted into stroke pixels as width / 100 * 56 + 4, so widths 0 to 100 map to 4 to 60.
     */
    public final float width;

    public StyledBrushPath(@NotNull Path path, final int color, final float width, @NotNull BrushStyle modeLine) {
        super(path);
        if (modeLine != null) {
            this.color = color;
            this.width = width;
            this.style = modeLine;
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "modeLine");
        throw null;
    }
}
