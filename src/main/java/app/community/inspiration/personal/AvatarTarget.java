/*
 * Glide bitmap target that places the loaded portrait into the personal center fragment's
 * background view. It reaches the fragment through the observer that started the load.
 */
package app.community.inspiration.personal;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;


import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AvatarTarget extends CustomTarget<Bitmap> {
    public final UserInfoObserver observer;

    public AvatarTarget(UserInfoObserver userInfoObserver) {
        this.observer = userInfoObserver;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override
    public void onResourceReady(@NotNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        Intrinsics.checkParameterIsNotNull(bitmap, "resource");
        // Each successful load replaces the previous background image.
        this.observer.fragment.getBinding().backgroundView.setImageBitmap(bitmap);
    }
}
