/*
 * Loads the bitmap cached under cacheKey into the fragment and shows its scaled form. hasBitmap
 * then reports whether the load returned non-null.
 */
package app.editor.post

import app.bitmap.BitmapLimits
import com.camera.photoeditor.edit.ui.post.PostEditFragment

suspend fun loadPostBitmap(fragment: PostEditFragment, cacheKey: String) {
    val bitmap = BitmapLimits.loadBitmap(cacheKey)
    fragment.bitmap = bitmap
    fragment.binding.ivPhoto.setImageBitmap(fragment.scaleBitmap(bitmap))
    fragment.editViewModel.hasBitmap.value = bitmap != null
}
