/*
 * Holds the state of a path-editing screen as LiveData: brush width, save enablement, the current
 * bitmap and a step count. It also keeps two stacks of bitmap cache keys and one Rx Disposable.
 * refreshBitmap publishes the image for the top key, and onCleared cancels any pending request.
 */
package app.editor.path

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.bitmap.ScreenMetrics
import app.cutout.PathHistory
import app.tracker.CameraBaseViewModel
import com.camera.photoeditor.utils.CacheBitmapUtils
import io.reactivex.disposables.Disposable
import java.util.Stack

class PathEditViewModel(val savedState: SavedStateHandle) : CameraBaseViewModel() {
    /**
     * Starts from the saved "path_width" value when present; otherwise it uses 26 dp converted to
     * pixels.
     */
    @JvmField
    val pathWidth = MutableLiveData(savedState.get<Int>("path_width") ?: ScreenMetrics.dpToPx(26f))
    @JvmField
    val saveEnabled = MutableLiveData(false)
    @JvmField
    val currentBitmap = MutableLiveData<Bitmap?>()
    @JvmField
    val bitmapKeys = Stack<String>()
    @JvmField
    var currentEffect: PathHistory? = null

    @JvmField
    val redoKeys = Stack<String>()
    @JvmField
    val stepCount = MutableLiveData<Int>()
    @JvmField
    var disposable: Disposable? = null

    fun disposeRequest() {
        // A null disposable gives null here, which is not equal to false, so it is skipped.
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
            disposable = null
        }
    }

    /**
     * Sorts the time since startTime into buckets with inclusive upper bounds. For example,
     * exactly 5000 ms gives "0 ~ 5s" and 7000 ms gives "5 ~ 10s".
     */
    fun formatElapsed(startTime: Long): String {
        val duration = System.currentTimeMillis() - startTime
        return when {
            duration <= 5000L -> "0 ~ 5s"
            duration <= 10000L -> "5 ~ 10s"
            duration <= 15000L -> "10 ~ 15s"
            duration <= 20000L -> "15 ~ 20s"
            duration <= 40000L -> "20 ~ 40s"
            duration <= 60000L -> "40 ~ 60s"
            duration <= 80000L -> "60 ~ 80s"
            duration <= 100000L -> "80 ~ 100s"
            else -> "100s +"
        }
    }

    fun refreshBitmap() {
        // The top of bitmapKeys is the image to show; an empty stack publishes null.
        val targetBitmap = if (bitmapKeys.isEmpty()) null else CacheBitmapUtils.fetchBitmap(bitmapKeys.peek())
        currentBitmap.value = targetBitmap
    }

    override fun onCleared() {
        super.onCleared()
        disposeRequest()
    }
}
