package app.beauty.bean;

import org.jetbrains.annotations.NotNull;

public final class ColorBackgroundItem extends BeautyEffectItem {
    public final int color;
    @Override
    public boolean needsDownload() {
        return false;
    }

    /**
     * The first int is kept as the colour (-1 is white); the other values go to BeautyEffectItem
     * unchanged.
     */
    public ColorBackgroundItem(int i, @NotNull String str, @NotNull String str2, @NotNull String str3, int i2) {
        super(str, str2, str3, i2, null);
        this.color = i;
    }
}
