/*
 * Passes each bitmap emitted by BitmapLoadTask's Observable to the task's onResult function, after
 * a Kotlin null check on the value.
 */
package app.beauty.bean;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class BlurResultConsumer<T> implements io.reactivex.functions.Consumer<Bitmap> {
    public final BitmapLoadTask task;

    public BlurResultConsumer(BitmapLoadTask bitmapLoadTask) {
        this.task = bitmapLoadTask;
    }

    public void accept(Bitmap bitmap) {
        kotlin.jvm.functions.Function1 function1 = this.task.onResult;
        Intrinsics.checkNotNullExpressionValue(bitmap, "it");
        function1.invoke(bitmap);
    }
}
