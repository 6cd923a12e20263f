/*
 * Glide target that passes each loaded bitmap to a Kotlin callback supplied at construction. It
 * keeps no reference to the bitmap once the callback has run.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jetbrains.annotations.Nullable;

/**
 * Glide target
 */
public final class BitmapCallbackTarget extends CustomTarget<Bitmap> {
    public final kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> callback;

    @Override
    public void onResourceReady(@org.jetbrains.annotations.NotNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        // resource is declared non-null, but a null still reaches the Kotlin null check. That
        // check throws naming "resource", so the callback never receives null.
        if (bitmap == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "resource");
            throw null;
        }
        this.callback.invoke(bitmap);
    }

    public BitmapCallbackTarget(kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> function1) {
        this.callback = function1;
    }

    /**
     * Nothing needs releasing when the load is cleared, because the bitmap was never stored here.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
