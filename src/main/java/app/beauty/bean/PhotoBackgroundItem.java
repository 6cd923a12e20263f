package app.beauty.bean;

import com.camera.photoeditor.edit.bean.BackgroundInfo;

import app.edit.menu.effect.EffectItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoBackgroundItem extends EffectItem {
    /** A colour background's ARGB colour; 0 for an image background. */
    public int color;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality compares names only, so items with the same name are equal whatever their other
        // fields hold.
        return (obj instanceof PhotoBackgroundItem) && Intrinsics.areEqual(((PhotoBackgroundItem) obj).name, this.name);
    }

    /**
     * Any non-zero color makes the item available: it counts as downloaded and is neither VIP nor
     * restricted.
     */
    public final boolean hasFlags() {
        return this.color != 0;
    }

    @Override
    public boolean isDownloaded() {
        return hasFlags() ? true : this.downloaded;
    }

    @Override
    public boolean isVip() {
        return !hasFlags() && super.isVip();
    }

    @Override
    public boolean isRestricted() {
        return !hasFlags() && super.isRestricted();
    }

    public PhotoBackgroundItem(@NotNull String name, @NotNull String parentType, int type, @NotNull String preViewUri, @NotNull String sourceUri, int sortOrder, @Nullable BackgroundInfo backgroundInfo) {
        super(name, parentType, type, preViewUri, sourceUri, sortOrder, backgroundInfo, true);
    }
}
