/*
 * Enumerates the editor's menu actions, each tied to the Android string resource used as its
 * label.
 */
package app.edit.menu.effect;

import androidx.annotation.StringRes;

import photo.collage.cn.R;

public enum MenuType {
    MENU_FILTER(R.string.text_filter),
    MENU_CROP(R.string.editor_text_crop),
    MENU_ADJUST(R.string.editor_text_adjust),
    MENU_BEAUTY(R.string.editor_text_beauty),
    MENU_ADD_PHOTO(R.string.editor_text_add_photo),
    MENU_BLUR(R.string.editor_text_blur),
    MENU_GLITCH(R.string.editor_text_glitch),
    MENU_STICKER(R.string.editor_text_stickers),
    MENU_TEXT(R.string.editor_text_text),
    MENU_FIT(R.string.editor_text_fit),
    MENU_CUTOUT(R.string.editor_text_cutout),
    MENU_REMOVE(R.string.editor_text_remove),
    MENU_FRAME(R.string.editor_text_frames),
    MENU_BRUSH(R.string.editor_text_brush),
    MENU_TEMPLATE(R.string.editor_text_template),
    /**
     * This shares its label with MENU_TEMPLATE, so textRes alone cannot tell the two constants
     * apart.
     */
    MENU_TEMPLATE_DETAIL(R.string.editor_text_template),
    MENU_PORTRAIT(R.string.editor_text_portrait);

    /**
     * This holds a string resource id that must be resolved through a Context, not the text
     * itself.
     */
    @StringRes
    public final int textRes;

    private MenuType(@StringRes int textRes) {
        this.textRes = textRes;
    }
}
