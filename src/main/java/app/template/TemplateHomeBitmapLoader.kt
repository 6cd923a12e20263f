/*
 * Loads a bitmap from the URI and hands it to the fragment even when the result is null.
 */
package app.template

import app.bitmap.BitmapLimits
import com.camera.photoeditor.ui.template.TemplateHomeFragment

internal object TemplateHomeBitmapLoader {

    suspend fun load(fragment: TemplateHomeFragment, imageUri: String) {
        val bitmap = BitmapLimits.utils.loadBitmap(imageUri)
        fragment.applyPickedBitmap(bitmap)
    }
}
