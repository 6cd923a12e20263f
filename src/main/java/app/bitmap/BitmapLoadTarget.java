/*
 * Glide target that reports a bitmap load through one callback: the decoded Bitmap on success, and
 * null when the load fails or is cleared, so callers must handle null.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapLoadTarget extends CustomTarget {
    public final Function1 callback;

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        // A null resource makes the Kotlin intrinsic throw before the callback runs.
        if (bitmap != null) {
            this.callback.invoke(bitmap);
        } else {
            Intrinsics.checkNotNullParameter(null, "resource");
            throw null;
        }
    }

    public BitmapLoadTarget(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        // Clearing also reports null, so a callback that already got a bitmap can be called again
        // with null and should drop its reference.
        this.callback.invoke(null);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
        this.callback.invoke(null);
    }
}
