/*
 * Restores saving state from a SavedStateHandle and supplies the bitmap to save. Required keys are
 * read with !!, so a missing key throws at construction. Bitmaps are fetched lazily from
 * CacheBitmapUtils. saveBitmap prefers the real save key and otherwise falls back to the cached
 * bitmap, which in turn falls back to decoding savedFile.
 */
package app.template.editstate

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.camera.photoeditor.utils.CacheBitmapUtils
import com.flurry.android.FlurryAgent
import java.io.File

class SaveBitmapViewModel(val savedState: SavedStateHandle) : ViewModel() {
    val bitmapKey = savedState.get<String>("bitmap_key")!!
    val originBitmapKey = savedState.get<String>("origin_bitmap_key")
    val realSaveBitmapKey = savedState.get<String>("real_save_bitmap_key")

    init {
        // the source key is required but not kept
        savedState.get<String>("from_key")!!
    }

    val flurryKey = savedState.get<String>("flurry_key")!!
    var hasSaved = savedState.get<Boolean>("HAS_SAVED_KEY") ?: false
    var imageType: String = savedState.get<String>("imageType") ?: "jpg"

    var savedFile: File? = savedState.get<String>("SAVED_FILE_KEY")?.let { File(it) }

    /**
     * It is computed once on first access, so changing savedFile later does not affect it.
     */
    private val cachedBitmap by lazy {
        // A failed fetch is reported to Flurry, and the bitmap then comes from savedFile if that
        // file exists on disk, or is null otherwise.
        try {
            return@lazy CacheBitmapUtils.fetchBitmap(bitmapKey)
        } catch (e: Exception) {
            val message = e.message ?: ""
            val file = savedFile
            if (file != null && file.exists()) {
                FlurryAgent.onError("fetch saving bitmap with file", message, e)
                return@lazy BitmapFactory.decodeFile(savedFile!!.path)
            } else {
                FlurryAgent.onError("fetch saving bitmap failed", message, e)
                return@lazy null
            }
        }
    }

    val saveBitmap by lazy {
        realSaveBitmapKey?.let {
            // Any failure here is swallowed, so the cached bitmap is used instead.
            try {
                return@lazy CacheBitmapUtils.fetchBitmap(it)
            } catch (e: Exception) {
            }
        }
        return@lazy getBitmap()
    }


    init {
        originBitmapKey?.let {
            CacheBitmapUtils.fetchBitmap(originBitmapKey)
        }
    }

    fun getBitmap(): Bitmap? = cachedBitmap
}
