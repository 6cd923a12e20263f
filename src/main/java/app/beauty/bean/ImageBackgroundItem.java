/*
 * Background item for an image that never needs a download; bitmap stays null until a caller sets
 * it, as BitmapConsumer does with the blurred preview.
 */
package app.beauty.bean;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageBackgroundItem extends BeautyEffectItem {
    @Nullable
    public Bitmap bitmap;
    @Override
    public boolean needsDownload() {
        return false;
    }

    public ImageBackgroundItem(@NotNull String type, @NotNull String name, @NotNull String preViewUri, int count) {
        super(type, name, preViewUri, count, null);
    }
}
