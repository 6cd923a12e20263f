/*
 * Turns a numeric save status into the message shown on the save page: 0 is saving, 1 is success
 * and 2 is failure.
 */
package app.editor.save

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.bitmap.NavigationUtils
import app.tracker.CameraBaseViewModel
import photo.collage.cn.R

class SaveStateViewModel : CameraBaseViewModel() {
    val saveStatus: MutableLiveData<Int> = MutableLiveData<Int>(0)

    val saveMessage: LiveData<String>

    init {
        // The map only runs while saveMessage is observed. Any status outside 0 to 2, such as -1,
        // yields an empty message instead of a string lookup.
        saveMessage = saveStatus.map {
            val id = when (it) {
                0 -> {
                    R.string.save_page_saving
                }
                1 -> {
                    R.string.save_page_save_success
                }
                2 -> {
                    R.string.save_page_save_fail
                }
                else -> {
                    return@map ""
                }
            }

            return@map NavigationUtils.getStringRes(id)
        }
    }
}
