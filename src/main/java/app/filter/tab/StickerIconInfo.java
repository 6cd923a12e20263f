/*
 * Holds a sticker icon given either by URL or by an integer type.
 */
package app.filter.tab;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class StickerIconInfo {
    public String iconUrl;
    public int iconType;

    /**
     * Rejects a null URL; iconType keeps its default of 0.
     */
    public StickerIconInfo(@NotNull String iconUrl, int type) {
        if (iconUrl == null) {
            Intrinsics.checkNotNullParameter(null, "iconUrl");
            throw null;
        } else {
            this.iconUrl = "";
            this.iconUrl = iconUrl;
        }
    }

    /**
     * Icons given only by type carry an empty iconUrl.
     */
    public StickerIconInfo(int iconType, int type) {
        this.iconUrl = "";
        this.iconType = iconType;
    }
}
