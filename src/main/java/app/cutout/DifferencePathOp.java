/*
 * Erase operation: applyOperation copies the base path and subtracts this operation's path from
 * the copy, leaving the base untouched. PathHistory also appends this operand to its committed
 * path.
 */
package app.cutout;

import android.graphics.Path;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class DifferencePathOp extends PathOperation {

    public DifferencePathOp(@NotNull Path path) {
        super(path, null);
        if (path == null) {
            Intrinsics.checkNotNullParameter(null, "path");
            throw null;
        }
    }

    @NotNull
    @Override
    public Path applyOperation(@NotNull Path base) {
        Path result = new Path(base);
        result.op(this.path, Path.Op.DIFFERENCE);
        return result;
    }
}
