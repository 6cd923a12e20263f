/*
 * Identity RxJava mapping for bitmaps: after a non-null check it returns its input unchanged, and
 * one shared stateless instance serves all callers.
 */
package app.collage;

import android.graphics.Bitmap;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BitmapPassThrough<T, R> implements Function<Bitmap, Bitmap> {
    public static final BitmapPassThrough INSTANCE = new BitmapPassThrough();

    @NotNull
    @Override
    public final Bitmap apply(@NotNull Bitmap it) {
        // The Kotlin intrinsic throws if the argument is null, so a null never passes through.
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it;
    }
}
