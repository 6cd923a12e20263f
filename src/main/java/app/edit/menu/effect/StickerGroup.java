package app.edit.menu.effect;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sticker group. With mask bit 16 set, the passed list is replaced.
 */
public final class StickerGroup extends ElementGroup<StickerInfoItem> {
    public StickerGroup(String str, String str2, String str3, int i, List list, int i2) {
        // bit 0x10 of the mask selects an empty default item list
        super(str, str2, str3, i, (i2 & 16) != 0 ? new ArrayList<StickerInfoItem>() : list);
        // These checks run after super() has returned, and super() already rejects the same null
        // arguments.
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        } else if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "name");
            throw null;
        } else if (str3 == null) {
            Intrinsics.checkNotNullParameter(null, "preViewUri");
            throw null;
        }
    }
}
