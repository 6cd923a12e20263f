/*
 * Holds state for a crop-preview screen. Launch options are read once from SavedStateHandle, and
 * computeCropRect fits a crop rectangle between a top and a bottom bar, publishing the height left
 * below it as bottomOffset.
 */
package app.bratanix

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.bitmap.ScreenMetrics
import app.sticker.download.BrataNixElement

class PreviewCropViewModel(val savedState: SavedStateHandle) : ViewModel() {

    var previewBitmap: Bitmap? = null

    var resultHolder: BrataNixElement? = null

    var extraParams: Map<String, String>? = null

    var isCropping = false

    // 裁剪区域需避开顶栏和底栏的高度（dp）
    val minBarDp = 48f
    /**
     * Converted to pixels with the caller's display metrics; minBar is reserved above the crop
     * area and maxBar below it.
     */
    val maxBarDp = 160f

    var startTime = System.currentTimeMillis()

    val isLoading = MutableLiveData(false)
    val bottomOffset = MutableLiveData<Float>()

    /**
     * Read once at construction with defaults for missing keys; assigning the var fields later
     * does not write back to savedState.
     */
    val fromAlbumEntry: Boolean = savedState["key_album_entry"] ?: true
    val takePhotoOnStart: Boolean = savedState["key_take_photo"] ?: false
    val photoUri: Uri? = savedState["key_photo_uri"]
    val cameraFrom: String = savedState["key_camera_from"] ?: ""

    init {
        savedState.get<String>("key_push_live_sticker_name")
    }

    var nestedParams: Map<String, Map<String, String>> = emptyMap()

    var captureRatio: Float = savedState["key_capture_ratio"] ?: 1f
    var hasCapture: Boolean = savedState["key_has_capture"] ?: false

    /**
     * The ratio is height over width. Example on a 1080x2340 screen at density 3: minBar 144,
     * maxBar 480, hwScale 1716/1080≈1.59. For 4/3 neither earlier test holds, so height is 1440,
     * top is (2340-1440-624)/2+144 = 282, bottom 1722 and bottomOffset 618. For 16/9 hwScale is
     * smaller, so the rect spans 0..1920 from the top.
     */
    fun computeCropRect(metrics: DisplayMetrics, ratio: Float): RectF {
        val minBar = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minBarDp, metrics).toInt()
        val maxBar = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxBarDp, metrics).toInt()

        val sw = ScreenMetrics.screenWidth.toFloat()
        val sh = ScreenMetrics.screenHeight.toFloat()
        val hwScale = (sh - minBar - maxBar) / sw

        val rect = RectF()
        // A ratio taller than the whole screen keeps full height, shrinks the width and centres it
        // horizontally.
        if (sh / sw < ratio) {
            val width = sh / ratio
            rect.top = 0f; rect.bottom = sh
            rect.left = (sw - width) * 0.5f; rect.right = rect.left + width
        } else if (hwScale < ratio) {
            rect.top = 0f; rect.bottom = sw * ratio
            rect.left = 0f; rect.right = sw
        } else {
            val height = sw * ratio
            rect.left = 0f; rect.right = sw
            rect.top = (sh - height - minBar - maxBar) * 0.5f + minBar
            rect.bottom = rect.top + height
        }

        bottomOffset.value = sh - rect.bottom
        return rect
    }

}
