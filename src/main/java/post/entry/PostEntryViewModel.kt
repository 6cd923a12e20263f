/*
 * Reads the screen's arguments from SavedStateHandle once, when the ViewModel is built.
 */
package post.entry

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostContent

class PostEntryViewModel(
    /**
     * 跳转参数 Args
     */
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    val from = savedStateHandle.get<String>("key_from") ?: ""

    /**
     * Computed once from bitmap_key, so later changes to the handle do not update it.
     */
    val hasBitmap = MutableLiveData(!getBitmapKey().isNullOrEmpty())

    var content: TestPostContent? = null

    fun getBitmapKey(): String? {
        return savedStateHandle.get<String>("bitmap_key")
    }

    /**
     * True only for "picrate" or "push_to_picrate"; a missing key_from becomes "" and gives false.
     */
    fun isFromPicrate(): Boolean {
        return ("picrate" == from ||
                from == "push_to_picrate")
    }
}
