/*
 * Holds the original, person-mask and result bitmaps for portrait covering. coverBitmap picks the
 * person mask in PERSON mode and the original otherwise; setCoverMode publishes that pick as the
 * result.
 */
package app.portrait

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class PortraitCoverViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    // 当前图片与结果
    val currentBitmap = MutableLiveData<Bitmap?>()
    val resultBitmap = MutableLiveData<Bitmap?>()
    val personCoverBitmap = MutableLiveData<Bitmap?>()
    var coverMode = MutableLiveData(SelectMode.PERSON) // 蒙版模式
    val coverBitmap: Bitmap
        get() {
            // Throws if the mode or the chosen bitmap is null.
            when (coverMode.value!!) {
                SelectMode.PERSON -> return personCoverBitmap.value!!
                else -> return currentBitmap.value!!
            }
        }

    // 模式切换：更新覆盖模式并重新组合结果
    fun setCoverMode(coverMode: SelectMode) {
        // The mode is stored first so that the coverBitmap getter sees the new value.
        this.coverMode.value = coverMode
        resultBitmap.value = coverBitmap
    }
}
