package app.bratanix

import app.photo.album.PhotoAlbumLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResultCallbackJob(
    private val onSuccess: (oldPath: String) -> Unit,
    private val onEmpty: () -> Unit
) {
    // path of the first loaded photo, or null when the page is empty
    suspend fun load() = withContext(Dispatchers.IO) {
        var oldPath: String? = null
        PhotoAlbumLoader.loadPhotoPage(null, 0, 1).run {
            if (isNotEmpty()) oldPath = first().path
        }
        oldPath
    }?.also { onSuccess(it) } ?: onEmpty()
}
