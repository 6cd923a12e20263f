/*
 * Loads the bitmap at filePath through BitmapLimits inside a coroutine and passes it to the
 * portrait fragment's showBitmap.
 */
package app.inspiration.portrait.callbacks

import app.bitmap.BitmapLimits
import com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitFragment

class PortraitBitmapLoader(
    private val fragment: InspirationPortraitFragment,
    private val filePath: String
) {
    suspend fun loadBitmap() {
        val bitmap = BitmapLimits.loadBitmap(filePath)
        fragment.showBitmap(bitmap)
    }
}
