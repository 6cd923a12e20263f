/*
 * Filters download-state events down to those of one collage template by comparing the
 * downloadable's download name with the template's element name.
 */
package app.collage;

import com.camera.photoeditor.download.Downloadable;

import app.collage.select.CollageItem2;
import app.edit.sticker.ui.ResourceHolder;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DownloadNameMatcher<T> implements Predicate<ResourceHolder<? extends Downloadable>> {
    public final CollageItem2 template;

    public DownloadNameMatcher(CollageItem2 template) {
        this.template = template;
    }

    @Override
    public final boolean test(@NotNull ResourceHolder<? extends Downloadable> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Intrinsics.areEqual is null-aware: two null names match, and a null name never matches a
        // non-null one.
        return Intrinsics.areEqual((Object) ((Downloadable) it.value).getDownloadName(), (Object) this.template.elementName);
    }
}
