/*
 * Decodes launch arguments from the saved state handle once, in the initializer, into fixed fields
 * and a mode live value; visibility and progress start as true and zero.
 */
package cutout.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.cutout.CutoutMode

class CutoutViewModel(
    val savedState: SavedStateHandle
) : ViewModel() {

    val visible = MutableLiveData(true)
    val progress = MutableLiveData(0)
    val cutoutMode: MutableLiveData<CutoutMode>
    var templateName: String
    val picPathTarget: String
    val isFromPhotoPick: Boolean

    init {
        // Only "brush" and "eraser" pick other modes; a missing or unknown string falls back to
        // OUTLINE.
        cutoutMode = MutableLiveData(when (savedState.get<String>("cutout_mode")) {
            "brush" -> CutoutMode.REPAIR
            "eraser" -> CutoutMode.ERASER
            else -> CutoutMode.OUTLINE
        })
        templateName = savedState.get<String>("extra_template_name") ?: ""
        picPathTarget = savedState.get<String>("extra_is_for_get_pic_path") ?: ""
        isFromPhotoPick = savedState.get<Boolean>("key_is_from_photo_pick") ?: false
    }
}
