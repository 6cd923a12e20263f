/*
 * Operation whose result is a rectangle minus a path, computed once in the constructor;
 * applyOperation returns a copy of it and does not read the base path.
 */
package app.cutout;

import android.graphics.Path;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class RectClipOp extends PathOperation {

    public final RectF rect;
    public final Path clipPath;

    public RectClipOp(@NotNull Path path, @NotNull RectF rectF) {
        super(path, null);
        if (rectF == null) {
            Intrinsics.checkNotNullParameter(null, "rectF");
            throw null;
        }

        this.rect = rectF;
        Path clipPath = new Path();
        clipPath.addRect(this.rect, Path.Direction.CW);
        // For example, a 100x100 rect minus a centered circle leaves a square with a round hole.
        clipPath.op(path, Path.Op.DIFFERENCE);
        this.clipPath = clipPath;
    }

    @NotNull
    @Override
    public Path applyOperation(@NotNull Path base) {
        Path result = new Path();
        result.set(this.clipPath);
        return result;
    }
}
