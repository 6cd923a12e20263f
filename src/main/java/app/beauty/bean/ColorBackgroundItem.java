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
    public ColorBackgroundItem(int color, @NotNull String type, @NotNull String name, @NotNull String preViewUri, int count) {
        super(type, name, preViewUri, count, null);
        this.color = color;
    }
}
