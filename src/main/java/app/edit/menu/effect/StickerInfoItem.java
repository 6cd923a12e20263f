package app.edit.menu.effect;

import com.camera.photoeditor.edit.bean.StickerInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StickerInfoItem extends EffectItem {
    /**
     * Sticker item; the last super argument is always true here.
     */
    public StickerInfoItem(@NotNull String str, @NotNull String str2, int i, @NotNull String str3, @NotNull String str4, int i2, @NotNull StickerInfo stickerInfo) {
        super(str, str2, i, str3, str4, i2, stickerInfo, true);
        // These null checks run only after super() has returned.
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "name");
            throw null;
        } else if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "parentType");
            throw null;
        } else if (str3 == null) {
            Intrinsics.checkNotNullParameter(null, "preViewUri");
            throw null;
        } else if (str4 == null) {
            Intrinsics.checkNotNullParameter(null, "sourceUri");
            throw null;
        }
    }
}
