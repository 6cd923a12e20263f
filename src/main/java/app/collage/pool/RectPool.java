/*
 * Pools RectF objects. New ones start at all zeros, and reused ones are cleared with setEmpty
 * before being handed out again.
 */
package app.collage.pool;

import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

public final class RectPool extends ObjectPool<RectF> {
    @Override
    public RectF create() {
        return new RectF();
    }

    @Override
    public RectF reset(RectF obj) {
        if (obj != null) {
            obj.setEmpty();
            return obj;
        }
        Intrinsics.checkNotNullParameter(null, "obj");
        throw null;
    }

    public RectPool(int maxSize) {
        super(maxSize);
    }
}
