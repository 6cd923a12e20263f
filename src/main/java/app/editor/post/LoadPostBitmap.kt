package app.editor.post

import app.bitmap.BitmapLimits
import com.camera.photoeditor.edit.ui.post.PostEditFragment

suspend fun loadPostBitmap(fragment: PostEditFragment, cacheKey: String) {
    val bitmap = BitmapLimits.loadOrientedBitmap(cacheKey)
    fragment.bitmap = bitmap
    fragment.binding.thumbImage.setImageBitmap(fragment.processBitmap(bitmap))
    // False when loading returned null; the flag is set either way.
    fragment.editViewModel.bitmapReady.value = bitmap != null
}
