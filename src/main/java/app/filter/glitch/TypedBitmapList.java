package app.filter.glitch;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Pairs a required type name with a public, mutable list of bitmaps.
 */
public final class TypedBitmapList {

    public final List<Bitmap> bitmaps;

    @NotNull
    public final String type;

    public TypedBitmapList(@NotNull String type) {
        // Only the type is null-checked. Bitmaps are added without checks.
        if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        }
        this.type = type;
        bitmaps = new ArrayList<>();
    }

    public TypedBitmapList(@NotNull String type, @NotNull Bitmap vararg) {
        this(type);

        bitmaps.add(vararg);
    }

    /**
     * Each longer constructor delegates to the next shorter one, so bitmaps land in argument
     * order, at most four.
     */
    public TypedBitmapList(@NotNull String type, @NotNull Bitmap vararg, @NotNull Bitmap bitmap) {
        this(type, vararg);

        bitmaps.add(bitmap);
    }

    public TypedBitmapList(@NotNull String type, @NotNull Bitmap vararg, @NotNull Bitmap vararg1, @NotNull Bitmap bitmap) {
        this(type, vararg, vararg1);

        bitmaps.add(bitmap);
    }

    public TypedBitmapList(@NotNull String type,
                    @NotNull Bitmap vararg, @NotNull Bitmap vararg1, @NotNull Bitmap vararg2, @NotNull Bitmap bitmap) {
        this(type, vararg, vararg1, vararg2);

        bitmaps.add(bitmap);
    }
}
