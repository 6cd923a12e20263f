/*
 * Keeps a map of output strings and stores it in the SavedStateHandle under out_put_list on each
 * addOutput call. The from value is read once, at construction.
 */
package output.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class OutputListViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {

    val bitmap: MutableLiveData<Bitmap> = MutableLiveData()

    val outputMap = HashMap<String, String>()

    val from: String? = savedStateHandle["from"]

    fun addOutput(text: String) {
        // A string maps to itself, so adding the same text again leaves one entry.
        outputMap[text] = text
        savedStateHandle["out_put_list"] = outputMap
    }

}
