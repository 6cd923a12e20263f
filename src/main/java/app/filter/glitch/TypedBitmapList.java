/*
 * Pairs a string type with a mutable list of bitmaps. The constructors chain to one another to
 * pre-fill zero to four bitmaps in argument order.
 */
package app.filter.glitch;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TypedBitmapList {

    /**
     * Public and mutable, so callers may add or remove bitmaps after construction; the list
     * reference itself never changes.
     */
    public final List<Bitmap> bitmaps;

    @NotNull
    public final String type;

    public TypedBitmapList(@NotNull String type) {
        // A null type throws at construction, so type is never null afterwards.
        if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        }
        this.type = type;
        bitmaps = new ArrayList<>();
    }

    public TypedBitmapList(@NotNull String type, @NotNull Bitmap first) {
        this(type);

        bitmaps.add(first);
    }

    public TypedBitmapList(@NotNull String type, @NotNull Bitmap first, @NotNull Bitmap second) {
        this(type, first);

        bitmaps.add(second);
    }

    public TypedBitmapList(@NotNull String type, @NotNull Bitmap first, @NotNull Bitmap second, @NotNull Bitmap third) {
        this(type, first, second);

        bitmaps.add(third);
    }

    public TypedBitmapList(@NotNull String type,
                    @NotNull Bitmap first, @NotNull Bitmap second, @NotNull Bitmap third, @NotNull Bitmap fourth) {
        this(type, first, second, third);

        bitmaps.add(fourth);
    }
}
