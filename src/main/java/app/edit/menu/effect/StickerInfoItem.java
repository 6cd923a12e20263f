/*
 * EffectItem for one sticker that passes its StickerInfo and a fixed true flag to the EffectItem
 * constructor.
 */
package app.edit.menu.effect;

import com.camera.photoeditor.edit.bean.StickerInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StickerInfoItem extends EffectItem {
    public StickerInfoItem(@NotNull String name, @NotNull String parentType, int type, @NotNull String preViewUri, @NotNull String sourceUri, int sortOrder, @NotNull StickerInfo stickerInfo) {
        super(name, parentType, type, preViewUri, sourceUri, sortOrder, stickerInfo, true);
        // These null checks run only after the superclass constructor has received the arguments.
        // Each null string throws NullPointerException, and stickerInfo is not checked here.
        if (name == null) {
            Intrinsics.checkNotNullParameter(null, "name");
            throw null;
        } else if (parentType == null) {
            Intrinsics.checkNotNullParameter(null, "parentType");
            throw null;
        } else if (preViewUri == null) {
            Intrinsics.checkNotNullParameter(null, "preViewUri");
            throw null;
        } else if (sourceUri == null) {
            Intrinsics.checkNotNullParameter(null, "sourceUri");
            throw null;
        }
    }
}
