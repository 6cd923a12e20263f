/*
 * Builds the editor's list of menu entries once, when the ViewModel is created. Seven MenuType
 * values are turned into display titles through their text resources. Each title is then matched
 * against fixed strings to create an EditorMenuItem with an icon, a type, the title and a second
 * label. Any title that matches no branch is dropped, so the list keeps the order of the source
 * array.
 */
package app.editor.menu

import androidx.lifecycle.ViewModel
import app.bitmap.NavigationUtils
import app.edit.menu.effect.EditorMenuItem
import app.edit.menu.effect.MenuType
import photo.collage.cn.R

class MenuViewModel : ViewModel() {
    /**
     * Assigned only in init and never changed. It holds at most seven items, because only seven
     * titles go into the mapping.
     */
    val menuItems: List<EditorMenuItem>
    init {
        val menus = arrayOf( MenuType.MENU_FRAME, MenuType.MENU_TEMPLATE, MenuType.MENU_PORTRAIT,
                             MenuType.MENU_TEXT, MenuType.MENU_CROP, MenuType.MENU_FILTER, MenuType.MENU_STICKER)
        // Titles are resolved from string resources at construction, so the result depends on the
        // strings active at that moment.
        val titles = menus.map { NavigationUtils.getStringRes(it.textRes) }
        // The MenuType stored in each item comes from the matched title, not from the menus entry
        // it was resolved from. Titles must equal a branch exactly. Any other text, such as a
        // translated title, maps to null and is removed by filterNotNull. The fourth argument is
        // either a fixed label or the title itself.
        menuItems = titles.map { 
            when (it) {
                "Frames" -> EditorMenuItem(R.drawable.menu_frame_select, MenuType.MENU_FRAME, it, "加相框")
                "Beauty" -> EditorMenuItem(R.drawable.menu_beauty_select, MenuType.MENU_BEAUTY, it, it)
                "Adjust" -> EditorMenuItem(R.drawable.menu_adjust_select, MenuType.MENU_ADJUST, it, it)
                "Blur" -> EditorMenuItem(R.drawable.menu_blur_select, MenuType.MENU_BLUR, it, it)
                "Portrait" -> EditorMenuItem(R.drawable.menu_backgroud_changer_select, MenuType.MENU_PORTRAIT, it, "换背景")
                "Brush" -> EditorMenuItem(R.drawable.menu_brush_select, MenuType.MENU_BRUSH, it, it)
                "Remove" -> EditorMenuItem(R.drawable.menu_remove_select, MenuType.MENU_REMOVE, it, it)
                "Fit" -> EditorMenuItem(R.drawable.menu_fit_select, MenuType.MENU_FIT, it, it)
                "Text" -> EditorMenuItem(R.drawable.menu_editor_text, MenuType.MENU_TEXT, it, "加文字")
                "Add Photo" -> EditorMenuItem(R.drawable.menu_add_photo_select, MenuType.MENU_ADD_PHOTO, it, it)
                "Cutout" -> EditorMenuItem(R.drawable.menu_cutout_select, MenuType.MENU_CUTOUT, it, it)
                "Glitch" -> EditorMenuItem(R.drawable.menu_glitch_select, MenuType.MENU_GLITCH, it, it)
                "Crop" -> EditorMenuItem(R.drawable.menu_crop_rotate_select,MenuType.MENU_CROP,it,"裁尺寸")
                "Filter" -> EditorMenuItem(R.drawable.menu_filter_select, MenuType.MENU_FILTER, it, "一键美化")
                "Stickers" -> EditorMenuItem(R.drawable.menu_sticker_select,MenuType.MENU_STICKER,it,"加装饰")
                "Template" -> EditorMenuItem(R.drawable.menu_inspiration_select,MenuType.MENU_TEMPLATE,it,"套模板")
                else -> null
            }
        }.filterNotNull()
    }
}
