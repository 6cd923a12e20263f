package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jetbrains.annotations.Nullable;

/**
 * Glide target
 */
public final class BitmapCallbackTarget extends CustomTarget {
    public final kotlin.jvm.functions.Function1 callback;

    /**
     * Hands the decoded bitmap to callback. onLoadCleared does nothing, so callback must not keep
     * using the bitmap once Glide clears this load.
     */
    @Override
    public void onResourceReady(@org.jetbrains.annotations.NotNull Object resource, @Nullable Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        if (bitmap == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "resource");
            throw null;
        }
        this.callback.invoke(bitmap);
    }

    public BitmapCallbackTarget(kotlin.jvm.functions.Function1 function1) {
        this.callback = function1;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
