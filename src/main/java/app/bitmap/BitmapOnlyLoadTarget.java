/*
 * Glide target that forwards only a successfully decoded Bitmap to its callback; failures are left
 * to CustomTarget's own handling and clears are ignored, so the callback may never run.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapOnlyLoadTarget extends CustomTarget {
    public final Function1 callback;

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        // A null resource makes the intrinsic throw, so the callback is not invoked.
        if (bitmap != null) {
            this.callback.invoke(bitmap);
        } else {
            Intrinsics.checkNotNullParameter(null, "resource");
            throw null;
        }
    }

    public BitmapOnlyLoadTarget(Function1 callback) {
        this.callback = callback;
    }

    /**
     * Left empty, so unlike BitmapLoadTarget no null is sent when the request is cleared.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

}
