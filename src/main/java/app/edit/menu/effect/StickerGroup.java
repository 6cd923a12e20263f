/*
 * ElementGroup of sticker items whose constructor can swap the supplied item list for a new empty
 * one, depending on a bit mask.
 */
package app.edit.menu.effect;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StickerGroup extends ElementGroup<StickerInfoItem> {
    /**
     * Example: a mask of 17 has bit 16 set and yields an empty list, while a mask of 1 passes
     * items through, and ElementGroup then throws if items is null.
     */
    public StickerGroup(String type, String group, String preViewUri, int count, List items, int defaultMask) {
        // bit 0x10 of the mask selects an empty default item list
        super(type, group, preViewUri, count, (defaultMask & 16) != 0 ? new ArrayList<StickerInfoItem>() : items);
        if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        } else if (group == null) {
            Intrinsics.checkNotNullParameter(null, "name");
            throw null;
        } else if (preViewUri == null) {
            Intrinsics.checkNotNullParameter(null, "preViewUri");
            throw null;
        }
    }
}
