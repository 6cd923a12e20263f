/*
 * Pools android Matrix objects. New ones are created as identity, and reused ones are reset to
 * identity before being handed out again.
 */
package app.collage.pool;

import android.graphics.Matrix;

import kotlin.jvm.internal.Intrinsics;

public final class MatrixPool extends ObjectPool<Matrix> {
    @Override
    public Matrix create() {
        return new Matrix();
    }

    @Override
    public Matrix reset(Matrix obj) {
        if (obj != null) {
            obj.reset();
            return obj;
        }
        Intrinsics.checkNotNullParameter(null, "obj");
        throw null;
    }

    public MatrixPool(int maxSize) {
        super(maxSize);
    }
}
