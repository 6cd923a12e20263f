package app.editor.inspiration

import app.bitmap.BitmapLimits
import com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment

// loads a bitmap and applies it to the host fragment
class InspirationBitmapLoader(private val fragment: InspirationEditorFragment, private val fileName: String) {
    /**
     * Runs in the caller's coroutine and hands the orientation-corrected bitmap to the fragment.
     */
    suspend fun load() {
        val bitmap = BitmapLimits.utils.loadBitmap(fileName)
        fragment.onPictureLoaded(bitmap)
    }
}
