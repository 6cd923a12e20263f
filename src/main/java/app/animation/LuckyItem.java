/*
 * Holds one lucky-box game item's rank, count and box type, and maps that box type to its drawable
 * resource.
 */
package app.animation;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.NoWhenBranchMatchedException;

/**
 * An item of the lucky-box game together with its box type.
 */
public final class LuckyItem {

    public enum BoxType { BLUE_BOX, RED_BOX, PURPLE_BOX, BOMB }

    public final int rank;
    public final int count;
    @NotNull
    public final BoxType boxType;

    public LuckyItem(int rank, int count, @NotNull BoxType boxType) {
        this.rank = rank;
        this.count = count;
        this.boxType = boxType;
    }

    /**
     * The drawable matching this item's box type.
     */
    public final int getDrawableRes() {
        switch (boxType) {
            case BLUE_BOX:
                return R.drawable.lucky_box_blue;
            case RED_BOX:
                return R.drawable.lucky_box_red;
            case PURPLE_BOX:
                return R.drawable.lucky_box_purple;
            case BOMB:
                return R.drawable.lucky_bomb;
        }
        // Unreachable for the four BoxType constants, since each returns above; a null boxType
        // throws NullPointerException at the switch before reaching this line.
        throw new NoWhenBranchMatchedException();
    }
}
