/*
 * Subclasses Glide's RequestManager so that the builders it hands out are GlideRequest objects and
 * its stored options are GlideOptions. as() creates a GlideRequest directly. The typed entry
 * points and every load overload call the superclass and cast the builder it returns, while the
 * default-option methods cast the manager the superclass returns. setRequestOptions wraps plain
 * options before storing them.
 */
package app.glide.preload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Class overriding {@link RequestManager} to override it's method
 */
public class GlideRequestManager extends RequestManager {
    @NonNull
    @Override
    public RequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // The cast holds when the superclass returns this manager, which is a GlideRequestManager;
        // any other result throws ClassCastException.
        return (GlideRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @NonNull
    @Override
    public synchronized RequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder as(@NonNull Class resourceClass) {
        // Builds the GlideRequest from the glide and context fields inherited from RequestManager,
        // with this manager as its owner.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder asBitmap() {
        // This cast, like those in the other typed and load methods, succeeds only if the
        // superclass builds its request through the overridden as(); otherwise it throws
        // ClassCastException.
        return (GlideRequest) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder asFile() {
        return (GlideRequest) super.asFile();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder asGif() {
        return (GlideRequest) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder download(@Nullable Object model) {
        return (GlideRequest) super.download(model);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder downloadOnly() {
        return (GlideRequest) super.downloadOnly();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @NonNull
    @Override
    public synchronized RequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Like the other default-option methods, this relies on the superclass returning this
        // manager for the cast.
        return (GlideRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable File file) {
        return (GlideRequest) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer integer) {
        return (GlideRequest) super.load(integer);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable Object o) {
        return (GlideRequest) super.load(o);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable String s) {
        return (GlideRequest) super.load(s);
    }

    @CheckResult
    @Deprecated
    @Override
    public RequestBuilder load(@Nullable URL url) {
        return (GlideRequest) super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable byte[] bytes) {
        return (GlideRequest) super.load(bytes);
    }

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that are already GlideOptions are stored as given; others are merged onto a
        // fresh GlideOptions by apply, so every call passes GlideOptions to the superclass.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions((new GlideOptions()).apply(toSet));
        }

    }
}
