package app.beauty.bean;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Never needs a download. bitmap stays null until BitmapConsumer assigns a blurred image.
 */
public final class ImageBackgroundItem extends BeautyEffectItem {
    @Nullable
    public Bitmap bitmap;
    @Override
    public boolean needsDownload() {
        return false;
    }

    public ImageBackgroundItem(@NotNull String str, @NotNull String str2, @NotNull String str3, int i) {
        super(str, str2, str3, i, null);
    }
}
