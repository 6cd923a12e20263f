package app.edit.menu.effect;

import androidx.annotation.DrawableRes;

/**
 * A ratio preset for crop and fit: icon and label for each orientation, the key reported in
 * events, the width and height of the ratio and whether the preset can be turned upright.
 */
public final class BackgroundSource {
    @DrawableRes
    public final int horizontalIcon;
    @DrawableRes
    public final int verticalIcon;
    public final String horizontalText;
    public final String verticalText;
    public final String type;
    public final float width;
    public final float height;
    public final boolean rotatable;

    public BackgroundSource(int horizontalIcon, int verticalIcon, String horizontalText, String verticalText,
                            String type, float width, float height, boolean rotatable) {
        this.horizontalIcon = horizontalIcon;
        this.verticalIcon = verticalIcon;
        this.horizontalText = horizontalText;
        this.verticalText = verticalText;
        this.type = type;
        this.width = width;
        this.height = height;
        this.rotatable = rotatable;
    }
}
