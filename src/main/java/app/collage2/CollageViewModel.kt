/*
 * Holds the state of a photo-picking screen: the selected items, the counter text and flags
 * derived from them, panel and busy flags, and launch options read from saved state. Selection
 * changes go through removeItem or clearSelection. These change the list in place, then call
 * updateCounter to refresh hasSelection, counterText and hasMultiple. loadPhotos fetches one
 * 60-item page of the current album on the IO dispatcher and hands the result, or the error, to
 * callbacks along with a flag that marks later pages.
 */
package app.collage2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bitmap.NavigationUtils
import app.collage.select.SelectItem
import app.edit.menu.effect.MenuType
import app.photo.album.PhotoAlbumLoader
import app.photo.model.PhotoEntry
import app.photo.model.PhotoGroup
import app.tracker.CameraBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.collage.cn.R

class CollageViewModel(private val savedState: SavedStateHandle) : CameraBaseViewModel() {
    /**
     * Changed in place by removeItem and clearSelection, so observers of this LiveData are not
     * notified; only the fields set by updateCounter change.
     */
    val selectedItems = MutableLiveData<ArrayList<SelectItem>>(ArrayList()) // 选中的图片列表

    // From Intent extras
    val fromSource: String = savedState.get<String>("extra_from")!!
    // UI State
    val isCollageMode: MutableLiveData<Boolean> = MutableLiveData<Boolean>(fromSource == "collage")
    val hasSelection: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    /**
     * Matches what updateCounter writes for an empty list, so the label reads "(0/9)" before any
     * selection.
     */
    var counterText: MutableLiveData<String?> = MutableLiveData<String?>(
        NavigationUtils.getStringRes(R.string.collage_text_choose_photos) + " (0/" + 9 + ")"
    )
    val hasMultiple: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(false)
    val isPanelOpen: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(false)
    var isPanelClosed: Boolean = false
    val isEnabled: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(true)
    val isBusy: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(false)

    // Photo Selection State
    var currentAlbum: MutableLiveData<PhotoGroup?> = MutableLiveData<PhotoGroup?>()


    val isLoadingAlbum: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(false)
    var hasPendingLoad: Boolean = false
    var hasChanged: Boolean = false

    val adChance: String = savedState.get<String>("extra_ad_chance") ?: ""

    val flurryFrom: String = savedState.get<String>("extra_flurry_from") ?: ""
    var fromDiscard: Boolean = savedState.get<Boolean>("Extra_FROM_DISCARD") ?: false

    var autoRoute: MenuType? = savedState.get<MenuType?>("auto_route")
    var isForGetPicPath: Boolean = savedState.get<Boolean>("extra_is_for_get_pic_path") ?: false
    var templateName: String = savedState.get<String>("extra_template_name") ?: ""

    val imagePath: String?
        get() = savedState.get<String>("extra_image_path")

    /**
     * Falls back to 0 when the LiveData holds null.
     */
    val selectedCount: Int
        get() {
            val list = selectedItems.getValue()
            if (list != null) {
                return list.size
            } else {
                return 0
            }
        }

    val isCollage: Boolean
        get() = "collage" == fromSource

    /**
     * Removes by equality; if the item is absent, the counter is still refreshed and hasChanged is
     * still set.
     */
    fun removeItem(collageSelectDataItem: SelectItem) {
        selectedItems.getValue()!!.remove(collageSelectDataItem)
        updateCounter(selectedItems.getValue()!!)
        hasChanged = true
    }

    /**
     * isPanelClosed and isBusy are always the inverse of open: opening clears busy, and closing
     * sets it.
     */
    fun setPanelOpen(open: Boolean) {
        isPanelOpen.setValue(open)
        isPanelClosed = !open
        isBusy.setValue(!open)
    }

    /**
     * Unlike removeItem, this leaves hasChanged untouched.
     */
    fun clearSelection() {
        selectedItems.value!!.clear()
        updateCounter(selectedItems.value!!)
    }

    /**
     * With two items this sets hasSelection true, the text to "(2/9)" and hasMultiple true; with
     * one item hasMultiple is false.
     */
    fun updateCounter(selectedItems: ArrayList<SelectItem>) {
        hasSelection.setValue(!selectedItems.isEmpty())
        counterText.setValue(NavigationUtils.getStringRes(R.string.collage_text_choose_photos) + " (" + selectedItems.size + "/" + 9 + ")")
        hasMultiple.setValue(selectedItems.size > 1)
    }

    fun loadPhotos(
        page: Int,
        onSuccess: Function2<List<PhotoEntry>, Boolean, Unit>,
        OnError: Function2<Throwable, Boolean, Unit>
    ) {
        // Runs in viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    // A null album or the "Pic.AllPhotoAlbum" bucket passes null as the bucket
                    // name.
                    if (currentAlbum.getValue() != null &&
                        currentAlbum.getValue()!!.bucketName != "Pic.AllPhotoAlbum"
                    ) {
                        // The offset is page*60 with a limit of 60, so page 0 covers items 0–59
                        // and page 2 starts at 120.
                        PhotoAlbumLoader.loadPhotoPage(currentAlbum.getValue()!!.bucketName, page * 60, 60)
                    } else {
                        PhotoAlbumLoader.loadPhotoPage(null, page * 60, 60)
                    }
                }
                // The flag is false only for page 0, which lets the caller tell the first page
                // from later ones.
                onSuccess.invoke(result, page != 0)
            } catch (e: java.lang.Exception) {
                // Wraps the original exception as the cause of a new Throwable and passes the same
                // page flag.
                OnError.invoke(Throwable(e), page != 0)
            }
        }
    }
}
