/*
 * Loads the bitmap at the given path through BitmapLimits inside a coroutine and hands it to the
 * fragment's onBitmapReady.
 */
package app.inspiration.editor.observers

import app.bitmap.BitmapLimits
import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateDetailEditorFragment

class TemplateBitmapLoader(
    private val fragment: TemplateDetailEditorFragment,
    private val path: String
) {

    suspend fun loadBitmap() {
        val bitmap = BitmapLimits.loadBitmap(path)
        fragment.onBitmapReady(bitmap)
    }
}
