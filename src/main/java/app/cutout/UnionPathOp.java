/*
 * Add operation: applyOperation copies the base path and unions this operation's path into the
 * copy, leaving the base untouched.
 */
package app.cutout;

import android.graphics.Path;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class UnionPathOp extends PathOperation {

    public UnionPathOp(@NotNull Path path) {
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
        result.op(this.path, Path.Op.UNION);
        return result;
    }
}
