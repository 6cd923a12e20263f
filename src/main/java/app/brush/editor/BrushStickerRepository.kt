/*
 * Builds the brush menu list and loads brush stickers from disk through a cache keyed by name. The
 * list puts a solid brush at index 0, followed by the store's brushes. getSticker parses
 * brush.json under the brush's resource path with Gson on the IO dispatcher and stores the result
 * in the cache.
 */
package app.brush.editor

import app.collage3.BrushEffectStore
import app.tracker.CameraBaseViewModel
import kotlinx.coroutines.Dispatchers
import com.camera.photoeditor.edit.bean.BrushInfo
import com.camera.photoeditor.edit.ui.brush.BrushSticker
import com.google.gson.Gson
import java.io.File
import java.io.FileReader
import kotlinx.coroutines.withContext
import photo.collage.cn.R

class BrushStickerRepository : CameraBaseViewModel() {
    /**
     * Keyed by BrushInfo.elementName; a null entry is stored when brush.json is missing.
     */
    val stickerCache = mutableMapOf<String, BrushSticker?>()

    val brushItems: List<BrushItem> = run {
        val list = mutableListOf<BrushItem>()
        list.add(BrushItem(BrushInfo("Solid", false), 0).apply {
            iconRes = R.drawable.brush_solid
        })

        // Store brushes are numbered index + 1 so they follow the solid entry; for example, the
        // third store brush gets 3.
        list.addAll(BrushEffectStore.getInstance().getEditBrushList().mapIndexed { index: Int, brushInfo: BrushInfo ->
            BrushItem(brushInfo, index + 1)
        })


        return@run list
    }

    suspend fun getSticker(info: BrushInfo): BrushSticker? {
        val cached = stickerCache[info.elementName]
        // A cached null still counts as a miss, so a missing file is checked again on every call.
        return cached ?: withContext(Dispatchers.IO) {
            var sticker: BrushSticker? = null
            val fileName = info.resourcePath + "/brush.json"
            val file = File(fileName)
            if (file.exists()) {
                val reader = FileReader(file)
                sticker = reader.use { Gson().fromJson(it, BrushSticker::class.java) }
            }
            stickerCache[info.elementName] = sticker
            sticker
        }
    }

}
