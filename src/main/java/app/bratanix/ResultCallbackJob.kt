package app.bratanix

import app.photo.album.PhotoAlbumLoader
import c0.a.s0_2
import kotlinx.coroutines.withContext

class ResultCallbackJob(
    private val onSuccess: (oldPath: String) -> Unit,
    private val onEmpty: () -> Unit
) {
    // path of the first loaded photo, or null when the page is empty
    suspend fun load() = withContext(s0_2.b_4) {
        var oldPath: String? = null
        PhotoAlbumLoader.loadPhotoPage(null, 0, 1).run {
            if (isNotEmpty()) oldPath = first().path
        }
        oldPath
    }?.also { onSuccess(it) } ?: onEmpty()
}
