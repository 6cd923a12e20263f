/*
 * Holds the flags for a portrait select screen, plus an empty data list and a fixed list of three
 * person items; isReady starts true and isFinished starts false.
 */
package app.portrait

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.portrait2.PortraitPersonDataItem

class PortraitSelectViewModel(val savedState: SavedStateHandle) : ViewModel() {
    // 页面数据
    val isReady: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(true)
    var hasLoaded: Boolean = false
    private val dataList: MutableList<PortraitPersonDataItem?> =
        java.util.ArrayList<PortraitPersonDataItem?>()
    /**
     * Built once from the three ids "person1" to "person3" and never changed here.
     */
    private val personItems: List<PortraitPersonDataItem?> =
        listOf<PortraitPersonDataItem?>(
            PortraitPersonDataItem("person1"),
            PortraitPersonDataItem("person2"),
            PortraitPersonDataItem("person3")
        )
    var isFinished: Boolean = false

    /** Set while the picture is at the segmentation server. */
    var processing: Boolean = false

    var allSelected: Boolean = false

    /**
     * Sets isFinished to false again after its initializer, which already gave false.
     */
    init {
        isFinished = false
    }
}
