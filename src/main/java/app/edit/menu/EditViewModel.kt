/*
 * Keeps the edit history of one image as a list of BitmapInfo entries plus a current position, and
 * mirrors both into SavedStateHandle so they survive process recreation. On construction it
 * restores that list, dropping entries whose bitmaps are unavailable. If nothing is left, a
 * coroutine decodes the file, applies EXIF orientation and a watermark, and reports through
 * loadStatus: 0 before the result, 1 on failure, 2 once the list exists. addEdit and moveIndex
 * keep currentIndex, currentBitmap and the saved index in step, and hasPrevious and hasNext follow
 * currentIndex.
 */
package app.edit.menu

import android.graphics.Bitmap
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.bitmap.AbTestHelper
import app.bitmap.BitmapLimits
import app.edit.menu.effect.LabelItem
import app.facedetect.AsyncFaceDetector
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.edit.bean.BitmapInfo
import com.camera.photoeditor.edit.bean.FeatureOperation
import com.flurry.android.FlurryAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class EditViewModel(val savedState: SavedStateHandle) : ViewModel() {
    /**
     * The non-null assertion makes construction throw when the "FilePath" key is absent.
     */
    private val filePath = savedState.get<String>("FilePath")!!
    /**
     * Stays uninitialized until restore or decode succeeds, so addEdit, currentInfo, lastBitmap
     * and moveIndex throw before loadStatus reaches 2.
     */
    lateinit var bitmapInfos: MutableList<BitmapInfo>

    val faceDetector = AsyncFaceDetector()
    val currentIndex: MutableLiveData<Int>
    val currentBitmap: MutableLiveData<Bitmap>
    var lastAction: String = EditViewModel.PUT_BITMAP_ACTION
    val hasPrevious: LiveData<Boolean>
    val hasNext: LiveData<Boolean>
    val editFrom: String
    val flurryFrom: String
    var templateName: String?
    var ready: Boolean = true
    val modified: MutableLiveData<Boolean>
    val loadStatus: MutableLiveData<Int>

    var hasAlpha: Boolean = false
    val editSteps = ArrayList<LabelItem>()

    val defaultFlag = lazy { false }

    init {
        loadBitmapInfos()
        // The saved index is clamped because loadBitmapInfos may have removed entries; for
        // example, a saved 5 with 3 remaining entries becomes 2.
        currentIndex = MutableLiveData(if (::bitmapInfos.isInitialized) {
            val index = savedState.get<Int>("current_index") ?: 0
            if (index >= bitmapInfos.size) bitmapInfos.size - 1 else index
        } else {
            0
        })
        // Left empty when decoding is still pending, and filled later by moveIndex(0).
        currentBitmap = if (::bitmapInfos.isInitialized) MutableLiveData(bitmapInfos[currentIndex.value!!].bitmap)
                else MutableLiveData()
        hasPrevious = currentIndex.map { it > 0 }
        // Reports false until the list exists, and is re-evaluated only when currentIndex changes.
        hasNext = currentIndex.map {
            if (::bitmapInfos.isInitialized) {
                it < bitmapInfos.size - 1
            } else {
                false
            }
        }

        editFrom = savedState.get<String>("EditFrom")!!
        flurryFrom = savedState.get<String>("FlurryFrom")!!
        templateName = savedState.get<String>("extra_template_name")

        modified = MutableLiveData(savedState.get<Boolean>("is_modified") ?: false)
        loadStatus = MutableLiveData(when (::bitmapInfos.isInitialized) {
            true -> 2
            false -> 0
        })

        hasAlpha = savedState.get<Boolean>("is_alpha_image") ?: false

        // Nothing restored from saved state: decode the image from the file path
        if (!::bitmapInfos.isInitialized) {
            // The work runs on the main dispatcher, so the LiveData value setters below are called
            // on the main thread, while decoding is moved to IO.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val highBitmap =  withContext(Dispatchers.IO)  {
                        // The suffix starts at the first dot in the whole path, so "/a/img.v2.png"
                        // yields ".v2.png", which still ends with "png" and marks the image as
                        // having alpha.
                        val index = filePath.indexOf(".", 0)
                        val fileType = if (index >= 0) filePath.substring(index) else ""
                        if (fileType.endsWith("png")) {
                            hasAlpha = true
                            savedState.set("is_alpha_image", true)
                        }
                        // A null decode result short-circuits both let blocks, so orientation and
                        // watermark run only on a real bitmap and highBitmap becomes null.
                        BitmapLimits.decodeUri(
                                PhotoApplication.getInstance(),
                                FileProvider.getUriForFile(
                                        PhotoApplication.getInstance(),
                                        PhotoApplication.getInstance().packageName + ".provider",
                                        File(filePath)
                                )
                        )?.let {
                            val exif = ExifInterface(File(filePath))
                            val orientationTag = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
                            BitmapLimits.applyOrientation(it, orientationTag)
                        }?.let {
                            BitmapLimits.addWatermark(it)
                        }

                    }


                    // The second, larger decode is capped at BitmapLimits.largeMaxPixels and is
                    // skipped entirely when the flag is off.
                    val highResBitmap = if (AbTestHelper.editResolutionEnabled) {
                        withContext(Dispatchers.IO)  {
                            val index = filePath.indexOf(".", 0)
                            val fileType = if (index >= 0) filePath.substring(index) else ""
                            if (fileType.endsWith("png")) {
                                hasAlpha = true
                                savedState.set("is_alpha_image", true)
                            }
                            BitmapLimits.decodeSampled(
                                    PhotoApplication.getInstance(),
                                    FileProvider.getUriForFile(
                                            PhotoApplication.getInstance(),
                                            PhotoApplication.getInstance().packageName + ".provider",
                                            File(filePath)
                                    ),
                                    BitmapLimits.largeMaxPixels
                            )?.let {
                                val exif = ExifInterface(File(filePath))
                                val orientationTag = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
                                BitmapLimits.applyOrientation(it, orientationTag)
                            }?.let {
                                BitmapLimits.addWatermark(it)
                            }
                        }
                    } else {
                        null
                    }
                    // Only the primary bitmap is required; a null highResBitmap is stored as is.
                    if (highBitmap == null) {
                        loadStatus.value = 1
                        return@launch
                    }

                    bitmapInfos = mutableListOf(BitmapInfo(highBitmap, highResBitmap))
                    // A step of 0 keeps index 0 but publishes the new bitmap to currentBitmap and
                    // saves the index.
                    moveIndex(0)
                    savedState.set("bitmap_infos", bitmapInfos)
                    loadStatus.value = 2
                } catch (e: Exception) {
                    loadStatus.value = 1
                    FlurryAgent.onError("Error", e.message ?: "",e)
                }
            }
        }
    }

    var startTime: Long = System.currentTimeMillis()

    /**
     * Leaves bitmapInfos uninitialized when nothing is saved or every saved entry is unavailable,
     * and that is what triggers decoding in init.
     */
    private fun loadBitmapInfos() {
        val data = savedState.get<ArrayList<BitmapInfo>>("bitmap_infos")
        if (data != null) {
            val iterator = data.iterator()
            while (iterator.hasNext()) {
                val info = iterator.next()
                if (!info.isBitmapAvailable()) {
                    iterator.remove()
                }
            }
            if (!data.isEmpty()) {
                bitmapInfos = ArrayList(data)
            }
        }
    }

    val stepNames: List<String>
        get() = editSteps.map { it.label }

    fun addEdit(bitmap: Bitmap, saveBitmap: Bitmap?, editType: String, featureOperation: List<FeatureOperation>) {
        // Discards entries after the current one, e.g. with 4 entries at index 1 it removes
        // indices 3 and 2, appends, and moveIndex(1) lands on the new entry at 2.
        while (bitmapInfos.size - 1 > currentIndex.value!!) {
            bitmapInfos.removeAt(bitmapInfos.size - 1)
        }
        val infos = bitmapInfos
        infos.add(BitmapInfo(bitmap, saveBitmap, editType, featureOperation))
        savedState.set("bitmap_infos", infos)
        setModified(true)
        lastAction = EditViewModel.PUT_BITMAP_ACTION
        moveIndex(1)
    }

    fun hasCutoutEdit(): Boolean {
        // Scans only entries up to and including the current one, so a cutout in an entry beyond
        // the current index is ignored.
        return (0..currentIndex.value!!).find {
            bitmapInfos[it].editType == "cutout"
        } != null || hasAlpha
    }

    val currentInfo: BitmapInfo
        get() = bitmapInfos[currentIndex.value!!]

    /**
     * There is no bounds check: currentIndex + step must stay within 0..size-1, otherwise the list
     * lookup throws after currentIndex has already changed.
     */
    fun moveIndex(step: Int) {
        currentIndex.value = currentIndex.value!! + step
        currentBitmap.value = bitmapInfos[currentIndex.value!!].bitmap
        savedState.set("current_index", currentIndex.value)
    }

    /**
     * This is the newest entry in the list, which differs from the current bitmap after moving
     * back.
     */
    val lastBitmap: Bitmap
        get() = bitmapInfos.last().bitmap

    /**
     * Writes both the LiveData and the saved state, so a restored instance starts from the same
     * flag.
     */
    fun setModified(modified: Boolean) {
        this.modified.value = modified
        savedState.set("is_modified", modified)
    }

    companion object {
        const val PUT_BITMAP_ACTION = "put_bitmap_action"
    }
}
