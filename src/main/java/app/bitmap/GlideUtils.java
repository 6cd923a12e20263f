/*
 * Wraps Glide for two jobs: decoding an image path into a bitmap for a callback, and filling
 * Glide's caches before an image is shown. loadBitmap requires an Activity and skips the request
 * if that activity is already destroyed; the bitmap then arrives later through an anonymous
 * target. preloadUserPostPicture passes a post's original and retouched URLs to preloadPicture one
 * after the other. preloadPicture stores the decoded resource, not the raw source data, in the
 * disk cache and only logs whether the load succeeded.
 */
package app.bitmap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.camera.photoeditor.community.repository.UserPost;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helper class for glide
 */
public final class GlideUtils {
    /**
     * just load the bitmap
     */
    public static final void loadBitmap(@NotNull Context context, @NotNull String path, @NotNull kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> callback) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (path == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "path");
            throw null;
        }
        // context must be an Activity; any other Context makes this cast throw ClassCastException
        // before any load starts.
        Activity activity = (Activity) context;
        // A destroyed activity gets no request, so in that case the callback is never called.
        if (!activity.isDestroyed()) {
            // override(600, 800) asks Glide for a bitmap sized for a 600 by 800 target rather than
            // the full source size, which limits the bitmap's memory.
            RequestBuilder request = ((RequestBuilder) Glide.with(activity).asBitmap().override(600, 800)).load(path);

            request.into((Target) (new CustomTarget() {
                @Override
                public void onResourceReady(@NotNull Object resource, @Nullable Transition transition) {
                    Bitmap bm = (Bitmap) resource;
                    // Same null guard as BitmapCallbackTarget: a null resource throws before the
                    // callback can see it.
                    if (bm == null) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "resource");
                        throw null;
                    }
                    callback.invoke(bm);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            }));
        }
    }

    /**
     * Pre-load the picture for user post
     */
    public static final void preloadUserPostPicture(@NotNull Context context, @NotNull UserPost userPost) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (userPost == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "userPost");
            throw null;
        }
        Log.d("GlideUtils", "preloadUserPostPicture: " + userPost);
        // The two preloads run independently, so a failed original does not stop the retouched
        // picture from being requested.
        preloadPicture(context, userPost.getOriginalUrl());
        preloadPicture(context, userPost.getRetouchedUrl());
    }

    /**
     * pre-load one picture
     */
    public static final void preloadPicture(Context context, String path) {
        ((RequestBuilder) Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).addListener((RequestListener) (new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @Nullable Target target, boolean isFirstResource) {
                Log.d("GlideUtils", "onLoadFailed: ");
                // Returning false lets Glide go on with its normal failure handling; the load is
                // not retried here.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Drawable bitmapDrawable = (Drawable) resource;
                Log.d("GlideUtils", "onResourceReady: ");
                // Returning true marks the resource as handled, so Glide does not pass it on to
                // the preload target.
                return true;
            }
        })).preload();
    }
}
