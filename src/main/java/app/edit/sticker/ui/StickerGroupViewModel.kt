/*
 * Builds the sticker groups when the view model is created, from the engine's edit sticker groups
 * and sticker infos, and publishes them through stickerGroups. Each group is numbered from 1 in
 * list order. Its items carry that number plus their own 1-based position. selectedIndex starts at
 * the first group, and loading starts as true.
 */
package app.edit.sticker.ui

import androidx.lifecycle.MutableLiveData
import app.bitmap.SingleLiveEvent
import app.edit.menu.effect.StickerGroup
import app.edit.menu.effect.StickerInfoItem
import app.tracker.CameraBaseViewModel
import com.camera.photoeditor.edit.bean.StickerInfo

class StickerGroupViewModel : CameraBaseViewModel() {
    @JvmField
    val stickerGroups: MutableLiveData<List<StickerGroup>> = MutableLiveData()
    var hasLoaded = false
    val selectedIndex: MutableLiveData<Int> = MutableLiveData(0)

    val groupEvents = SingleLiveEvent<StickerInfoItem>()

    val loading = MutableLiveData<Boolean>(true)

    init {
        val groups = ArrayList<StickerGroup>()
        // Groups keep the order of editStickerGroups.
        StickerConstants.engine.getEditStickerGroups().forEachIndexed { index, element ->
            // Collect the known stickers of this group, tagged with the group name
            val stickerInfos = ArrayList<StickerInfo>()
            for (stickerName in element.items) {
                // Names missing from stickerInfos are skipped without error, so a group may end
                // up with fewer items than names.
                val info = StickerConstants.engine.getStickerInfos()[stickerName]
                if (info != null) {
                    stickerInfos.add(StickerInfo(info.elementName, info.elementShowName, element.elementName))
                }
            }
            // Group numbers are 1-based, so the third group (index 2) gets 3, and that value is
            // passed to each of its items.
            val stickerCount = index + 1
            val group = StickerGroup(element.elementName, element.elementShowName, element.previewPath, stickerCount, ArrayList<StickerInfoItem>(), 0)
            stickerCount.apply {
                group.items.clear()
                stickerInfos.forEachIndexed { index, it ->
                    val item = StickerInfoItem(
                        it.elementName, it.elementGroupName, group.count, it.previewUri,
                        it.downloadItemFilePath, index + 1, it
                    )
                    // A null download state counts as not downloaded.
                    item.downloaded = it.isDownloaded() ?: false
                    group.items.add(item)
                }
            }
            groups.add(group)
        }

        // Set with value, so construction must happen on the main thread.
        stickerGroups.value = groups
    }
}
