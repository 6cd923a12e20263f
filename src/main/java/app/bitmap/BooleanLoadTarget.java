/*
 * Glide target that reduces a bitmap load to a yes/no answer: true when a bitmap is ready, false
 * when the load fails or is cleared. The bitmap itself is never passed on.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanLoadTarget extends CustomTarget<Bitmap> {
    public final Function1<? super Boolean, Unit> callback;

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // A null resource makes the intrinsic throw, so no answer is delivered.
        if (resource != null) {
            this.callback.invoke(true);
        } else {
            Intrinsics.checkNotNullParameter(null, "resource");
            throw null;
        }
    }

    public BooleanLoadTarget(Function1<? super Boolean, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        // Clearing after a success also sends false, so one request can report true and later
        // false.
        this.callback.invoke(false);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
        this.callback.invoke(false);
    }
}
