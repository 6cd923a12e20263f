/*
 * Reads a frame's frame.json from its resource folder into a FrameEffectDetail, loads each layer's
 * image into the bitmap cache and keeps the cache handle in that layer's tag.
 */
package app.collage3

import app.bitmap.BitmapLimits
import com.camera.photoeditor.edit.bean.FrameInfo
import com.camera.photoeditor.edit.ui.frame.FrameEffectDetail
import com.camera.photoeditor.utils.CacheBitmapUtils
import com.google.gson.Gson
import java.io.File
import java.io.FileReader

class FrameDetailLoader(private val info: FrameInfo) {

    suspend fun load(): FrameEffectDetail? {
        try {
            val path = "${info.localResourcePath}/${info.elementName}/frame.json"
            val detail = FileReader(File(path)).use { reader ->
                Gson().fromJson(reader, FrameEffectDetail::class.java)
            }
            for (layer in detail.layer) {
                val bitmap = BitmapLimits.utils.loadBitmap(
                    "${info.localResourcePath}/${info.elementName}/${layer.name}"
                ) ?: continue
                layer.tag = CacheBitmapUtils.putBitmap(bitmap, null)
            }
            detail.type = info.elementGroupName
            return detail
        } catch (e: Exception) {
            return null
        }
    }
}
