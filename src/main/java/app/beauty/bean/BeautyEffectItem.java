/*
 * Models a group of photo backgrounds that has an optional cover element and a download state. The
 * group starts with no items and with the state -1. needsDownload is true only while the count is
 * 1 and the state is still -1.
 */
package app.beauty.bean;

import app.edit.menu.effect.BackgroundElement;
import app.edit.menu.effect.ElementGroup;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public class BeautyEffectItem extends ElementGroup<PhotoBackgroundItem> {

    /**
     * The constructor sets this to -1, which needsDownload reads as not yet downloaded. The field
     * is public and can be changed.
     */
    public int downloadState;
    @Nullable
    public final BackgroundElement cover;

    public BeautyEffectItem(@NotNull String type, @NotNull String name, @NotNull String preViewUri, int count, @Nullable BackgroundElement backgroundElement) {
        // The superclass constructor gets the arguments first. The null checks below run only
        // after that.
        super(type, name, preViewUri, count, new ArrayList<PhotoBackgroundItem>());
        if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        }
        if (name == null) {
            Intrinsics.checkNotNullParameter(null, "name");
            throw null;
        }
        if (preViewUri == null) {
            Intrinsics.checkNotNullParameter(null, "preViewUri");
            throw null;
        }
        this.cover = backgroundElement;
        downloadState = -1;
    }

    public boolean needsDownload() {
        // Example: count 1 with state -1 gives true. Count 2, or count 1 with any other state,
        // gives false.
        return this.count == 1 && this.downloadState == -1;
    }
}
