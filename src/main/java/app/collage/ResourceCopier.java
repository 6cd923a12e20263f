/*
 * Maps a download-state holder for a Downloadable into a new holder for the collage template, so
 * that download progress can be reported against the template item.
 */
package app.collage;

import com.camera.photoeditor.download.Downloadable;

import app.collage.select.CollageItem2;
import app.edit.sticker.ui.ResourceHolder;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ResourceCopier<T, R> implements Function<ResourceHolder<? extends Downloadable>, ResourceHolder<CollageItem2>> {
    public final CollageItem2 template;

    public ResourceCopier(CollageItem2 template) {
        this.template = template;
    }

    @NotNull
    @Override
    public final ResourceHolder<CollageItem2> apply(@NotNull ResourceHolder<? extends Downloadable> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // A new holder is made on every call. Only state and revision are copied, the template
        // becomes the value, and the incoming holder is left as it was.
        ResourceHolder<CollageItem2> resourceHolder = new ResourceHolder<>(this.template);
        resourceHolder.setState(it.state);
        resourceHolder.revision = it.revision;
        return resourceHolder;
    }
}
