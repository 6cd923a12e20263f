/*
 * Offers the blur choices (no blur, circle, line) from a list built lazily on first request, and
 * tests whether a BlurInfo is in its default state.
 */
package app.blur.listener

import androidx.lifecycle.ViewModel
import com.camera.photoeditor.edit.bean.BlurInfo

class BlurViewModel : ViewModel() {
    private val defaultBlurTypes = lazy {
        arrayListOf<BlurInfo>().apply {
            add(BlurInfo.NO_BLUR)
            add(BlurInfo.CIRCLE)
            add(BlurInfo.LINE)
        }
    }

    fun getBlurTypes(): List<BlurInfo> = defaultBlurTypes.value


    fun hasDefaultState(blurInfo: BlurInfo): Boolean {
        // State 0 means default; any other value does not.
        return blurInfo.state == 0
    }

}
