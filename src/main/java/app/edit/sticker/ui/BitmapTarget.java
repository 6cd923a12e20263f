/*
 * Adapts a Glide bitmap load to a plain one-argument function: when Glide delivers the decoded
 * Bitmap, it is handed straight to the callback given at construction.
 */
package app.edit.sticker.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

public final class BitmapTarget extends CustomTarget<Bitmap> {
    public final Function1 callback;

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onResourceReady(@NotNull Bitmap resource, @Nullable Transition transition) {
        // The callback's return value is ignored, and the transition Glide supplies is never
        // applied.
        this.callback.invoke(resource);
    }

    public BitmapTarget(Function1 callback) {
        this.callback = callback;
    }
}
