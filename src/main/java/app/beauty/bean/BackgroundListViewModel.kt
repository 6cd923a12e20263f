/*
 * Builds the list of background choices for a picker and publishes it through LiveData fields. The
 * constructor makes three fixed entries: a colour group with one child per string in the
 * background_color resource array, white, and blur. It then appends one entry per edit group from
 * FitDefaults.DEFAULT_CONFIG. Screens read loading, groups, items, selection and previewBitmap,
 * and change the chosen cell through selectItem.
 */
package app.beauty.bean

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import app.tracker.CameraBaseViewModel
import app.edit.menu.effect.BackgroundElement
import app.edit.menu.effect.BackgroundSource
import app.editor.ratio.RatioPresets
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.edit.bean.BackgroundInfo
import photo.collage.cn.R

class BackgroundListViewModel : CameraBaseViewModel() {
    @kotlin.jvm.JvmField
    val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val groups: MutableLiveData<List<BackgroundSource>> =
        MutableLiveData<List<BackgroundSource>>()
    val items: MutableLiveData<List<BeautyEffectItem>> =
        MutableLiveData<List<BeautyEffectItem>>()

    /**
     * Holds the chosen (group, item) pair. It starts as group 1, item -1, and selectItem replaces
     * the whole pair.
     */
    val selection: MutableLiveData<Pair<Int, Int>> =
        MutableLiveData<Pair<Int, Int>>(Pair<Int, Int>(1, -1))

    @JvmField val previewBitmap: MutableLiveData<Bitmap> = MutableLiveData<Bitmap>()

    /**
     * Assigned once in init in the order colour, white, blur. These three always lead the items
     * list.
     */
    @JvmField val defaultItems: List<BeautyEffectItem>

    fun selectItem(group: Int, item: Int) {
        selection.setValue(Pair<Int, Int>(group, item))
    }

    init {
        val bgDefault: BeautyEffectItem = ImageBackgroundItem("Blur", "Blur", "", 3)
        bgDefault.downloadState = R.drawable.fit_blur_preview

        val bgWhite: BeautyEffectItem = ColorBackgroundItem(
            -1, "White", "White",
            "", 2
        )
        bgWhite.downloadState = R.drawable.background_simple_color_white

        val bgColor: BeautyEffectItem = BeautyEffectItem("Color", "Color", "", 1, null)
        bgColor.downloadState = R.drawable.fit_color_preview
        // Each string goes through Color.parseColor, so a string it cannot parse throws
        // IllegalArgumentException and the constructor fails.
        val array: Array<String> =
            PhotoApplication.instance.getResources().getStringArray(R.array.background_color)
        var index = 0
        for (item: String in array) {
            // The index is pre-incremented, so children are numbered from 1. With three colour
            // strings they get 1, 2 and 3.
            val bg: PhotoBackgroundItem = PhotoBackgroundItem(
                item, "Color",
                1, "", "", ++index, null
            )
            bg.color = Color.parseColor(item)
            bgColor.items.add(bg)
        }

        defaultItems = listOf(bgColor, bgWhite, bgDefault)

        groups.setValue(RatioPresets.SOCIAL_RATIOS)

        // Copying into a new ArrayList keeps defaultItems unchanged. With two config groups, items
        // ends up holding five entries, the fixed three first.
        val list = ArrayList<BeautyEffectItem>(defaultItems)
        list.addAll(loadDefaultItems())
        items.setValue(list)
    }

    /**
     * Walks the config's edit groups in order and numbers them from 1. Each group's children come
     * from looking up its element names in getBackgroundInfos(), and names with no entry are
     * skipped.
     */
    private fun loadDefaultItems(): List<BeautyEffectItem> {
        val config = FitDefaults.DEFAULT_CONFIG
        val list = ArrayList<BeautyEffectItem>()
        var index = 0
        for (element: BackgroundElement in config.getEditGroupList()) {
            // Copies every known background of the group, tagged with the group's name
            val infos = ArrayList<BackgroundInfo>()
            for (name in element.elements) {
                val info = config.getBackgroundInfos()[name]
                if (info != null) {
                    infos.add(BackgroundInfo(info.elementName, info.elementShowName, element.elementName))
                }
            }
            val item = BeautyEffectItem(
                element.elementName,
                element.elementShowName,
                element.previewPath, ++index, element
            )
            // Clearing first means the item's children are only the backgrounds found for this
            // group.
            item.items.clear()
            var innerIndex = 0
            for (info: BackgroundInfo in infos) {
                // The parent's count is passed to every child, and the child index restarts at 1
                // for each group.
                val backgroundItem = PhotoBackgroundItem(
                    info.elementName,
                    info.elementGroupName, item.count,
                    info.previewUrl, info.downloadItemFilePath, ++innerIndex, info
                )
                info.isDownloaded()
                item.items.add(backgroundItem)
            }
            list.add(item)
        }
        return list
    }
}
