/*
 * Backs a template-editing screen. It builds the effect and tag lists from TemplateDataManager,
 * loads a template's pipeline on the IO dispatcher and fills its picture operations with user
 * bitmaps. It also keeps an undo/redo history of pipeline snapshots. currentPipeline is the
 * editable copy, pipelineHistory holds the committed snapshots, and currentIndex points at the
 * snapshot currentPipeline was taken from. The index, the history and the picture being changed
 * are written to SavedStateHandle on each change.
 */
package app.editor.inspiration

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.bitmap.SingleLiveEvent
import app.collage3.CollageTemplateElement
import app.collage3.ElementGroup
import app.collage3.TemplateDataManager
import com.camera.photoeditor.edit.ui.inspiration.item.TagListItem
import com.camera.photoeditor.edit.bean.TemplateInfo
import com.camera.photoeditor.edit.opengl.filter.template.TemplateColorFilterInfo
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperation
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationPicture
import com.camera.photoeditor.edit.opengl.filter.template.TemplatePipelineInfo
import com.camera.photoeditor.utils.CacheBitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InspirationViewModel(val savedState: SavedStateHandle) : ViewModel() {
    var currentTemplate: TemplateInfo? = null
    var userBitmapKey: String? = null
    var stepCount = 0
    var templateName: String? = savedState["extra_template_name"]
    var fromTestList: Boolean = savedState["extra_template_test_from_list"] ?: false
    /**
     * Committed snapshots, oldest first. loadTemplate and clearHistory replace the whole list, and
     * pushCurrentPipeline drops redo entries before appending.
     */
    var pipelineHistory: MutableList<TemplatePipelineInfo> = ArrayList()

    /**
     * Restored from saved state and defaulting to 0, so undo/redo resumes at the same step after
     * recreation.
     */
    val currentIndex = MutableLiveData(savedState.get<Int>("current_index") ?: 0)
    val currentPipeline = MutableLiveData<TemplatePipelineInfo>()
    val canUndo: LiveData<Boolean> = currentIndex.map { it > 0 }
    /**
     * pipelineHistory.size is read only when currentIndex emits. pushCurrentPipeline appends
     * before moving the index so the new size is seen; with 3 snapshots and index 1 this yields
     * true.
     */
    val canRedo: LiveData<Boolean> =
        currentIndex.map { it < pipelineHistory.size - 1 }
    val progress = MutableLiveData(0)
    /**
     * Flattens every group into one list and drops elements without template info. The index
     * passed on is the position within the filtered group, so for elements a, b, c where b has no
     * info, a gets 0 and c gets 1.
     */
    val effectItems by lazy {
        val result = ArrayList<CollageTemplateElement>()
        groups.forEach {
            val items = it.elements.filter { TemplateDataManager.getTemplateInfo(it) != null }
            items.forEachIndexed { index, s ->
                result.add(
                    CollageTemplateElement(
                        TemplateDataManager.getTemplateInfo(s)!!,
                        index,
                        it.elementName
                    )
                )
            }
        }
        result
    }
    /**
     * Built the same way as effectItems, but only from the first 8 groups.
     */
    val previewGroups by lazy {
        val result = ArrayList<CollageTemplateElement>()
        groups.take(8).forEach {
            val items = it.elements.filter { TemplateDataManager.getTemplateInfo(it) != null }
            items.forEachIndexed { index, s ->
                result.add(
                    CollageTemplateElement(
                        TemplateDataManager.getTemplateInfo(s)!!,
                        index,
                        it.elementName
                    )
                )
            }
        }
        result
    }
    val effectItemsLive = SingleLiveEvent<List<CollageTemplateElement>>()
    val listItemsLive = SingleLiveEvent<List<TagListItem>>()
    val loadingLive = SingleLiveEvent<Boolean>()

    val focusChanged: Boolean = savedState.get<Boolean>("focus_changed") ?: false
    val inspirationIsCutout: Boolean = savedState.get<Boolean>("inspiration_is_cutout") ?: false
    val cutoutMode = MutableLiveData(inspirationIsCutout)
    val readyFlag = MutableLiveData(true)
    var cutoutBitmapKey: String = savedState.get<String>("inspiration_cutout_bitmap_key") ?: ""

    /**
     * Insertion order matters: loadTemplate hands these bitmap keys to the new template's pictures
     * in the order they were recorded.
     */
    val bitmapBackups = LinkedHashMap<TemplateOperationPicture, String>()

    var initialTemplateName: String = savedState.get<String>("extra_template_name") ?: ""

    /**
     * The source list is chosen by cutoutMode at first access. Changing cutoutMode afterwards does
     * not rebuild it.
     */
    val groups: MutableList<ElementGroup> by lazy {
        mutableListOf<ElementGroup>().apply {
            addAll(if (isCutoutMode()) TemplateDataManager.cutoutGroupList else TemplateDataManager.groupList)
        }
    }

    /**
     * Returns the first effect item belonging to the group, or -1 when none of the group's
     * elements has template info.
     */
    fun effectIndexForGroup(position: Int): Int {
        val group = groups[position]

        return effectItems.indexOfFirst { effectItem -> effectItem.parentType == group.elementName }
    }

    /**
     * Maps back through the item's parentType, so it returns -1 if no group carries that name.
     */
    fun groupIndexForEffect(position: Int): Int {
        val effectItem = effectItems[position]
        return groups.indexOfFirst { group -> group.elementName == effectItem.parentType }
    }

    fun indexOfTemplateName(templateName: String): Int {
        return effectItems.indexOfFirst { item -> item.name == templateName }
    }

    fun currentEffectItem(): CollageTemplateElement? {
        return effectItems.firstOrNull { it.name == currentTemplate?.elementName }
    }

    fun indexOfEffectItem(effectItem: CollageTemplateElement): Int {
        return effectItems.indexOf(effectItem)
    }

    /**
     * Returns TemplateDataManager.isLocked for TemplateInfo items and false for any other
     * downloadable.
     */
    fun isTemplateDownloaded(item: CollageTemplateElement): Boolean {
        val downloadable = item.downloadable
        return if (downloadable is TemplateInfo) TemplateDataManager.isLocked(downloadable) else false
    }

    fun loadTemplate(templateInfo: TemplateInfo) {
        // load templateInfo bg and pictures
        CoroutineScope(Dispatchers.Main).launch {
            // Parsing runs on IO; the rest of the coroutine continues on Main, so LiveData can be
            // set with value.
            val templatePipeInfo = withContext(Dispatchers.IO) {
                TemplatePipelineInfo.loadTemplate(templateInfo.resourcePath)
            }

            // A progress of -1 marks a failed load. readyFlag is still set to true below.
            if (templatePipeInfo == null) {
                progress.value = -1
            } else {
                // The backups are taken and cleared up front, so each backup set is applied to at
                // most one loaded template.
                val changedBitmaps = bitmapBackups.entries.toList()
                bitmapBackups.clear()

                var pictureChangedIndex = -1
                templatePipeInfo.pictureLayer?.opList?.forEach {
                    if (it is TemplateOperationPicture) {
                        // In cutout mode every picture operation gets the cutout bitmap, whatever
                        // backups exist.
                        if (isCutoutMode()) {
                            val focusedBitmap =
                                CacheBitmapUtils.fetchBitmap(cutoutBitmapKey)
                            it.autoResizingUserBitmap(focusedBitmap)
                            it.hasChange = true
                        } else {
                            // Without backups, pictures are touched only when userBitmapKey is
                            // set. The focus operation gets the user bitmap, and every other
                            // picture gets a color filter and stays click-to-change.
                            if (changedBitmaps.isEmpty()) {
                                userBitmapKey?.let { key ->
                                    if (templatePipeInfo.focusOperation == it) {
                                        it.autoResizingUserBitmap(
                                            CacheBitmapUtils.fetchBitmap(
                                                key
                                            )
                                        )
                                        it.hasChange = true
                                        it.isClickToChange = false
                                    } else {
                                        // reset picture to the default bitmap
                                        it.operationList.add(TemplateColorFilterInfo())
                                        it.isClickToChange = true
                                    }
                                }
                            } else {
                                // Backups are applied by position. With 2 backups and 3 pictures,
                                // the first two pictures get the backed-up bitmaps and the third
                                // falls through to the color-filter default.
                                if (++pictureChangedIndex < changedBitmaps.size) {
                                    it.autoResizingUserBitmap(
                                        CacheBitmapUtils.fetchBitmap(
                                            changedBitmaps[pictureChangedIndex].value
                                        )
                                    )
                                    it.hasChange = true
                                    it.isClickToChange = false
                                } else {
                                    Log.d("InspirationVM", "loadTemplateResource: operationList")
                                    it.operationList.add(TemplateColorFilterInfo())
                                    it.isClickToChange = true
                                }
                            }
                        }
                    }
                }

                currentTemplate = templateInfo

                // The history restarts with the loaded pipeline as its only entry. currentPipeline
                // gets a copy so edits do not alter the stored snapshot that hasPendingChange
                // compares against.
                pipelineHistory = arrayListOf(templatePipeInfo)
                currentIndex.value = 0
                currentPipeline.value = pipelineHistory[currentIndex.value!!].copy()
                savedState.set("current_index", currentIndex.value)
                savedState.set("template_infos", pipelineHistory)

                Log.d("InspirationVM", "loadTemplateResource: " + pipelineHistory.size)

                progress.value = 100
            }
            // Set in both the success and the failure branch.
            readyFlag.value = true
        }
    }

    fun loadTemplateList() {
        CoroutineScope(Dispatchers.Main).launch {
            // The first access to the lazy effectItems, and so the TemplateDataManager lookups,
            // happens on the IO dispatcher.
            withContext(Dispatchers.IO) {
                effectItems
            }.let {
                effectItemsLive.value = it
            }

            withContext(Dispatchers.IO) {
                groups.map { TagListItem(it) }
            }.let {
                listItemsLive.value = it
            }
        }
    }

    fun getModeName(): String {
        return if (isCutoutMode()) "cut" else "all"
    }

    // step +1 or -1
    fun moveIndex(step: Int) {
        // No bounds check here. undo and redo check canUndo/canRedo first, and pushCurrentPipeline
        // appends before moving.
        currentIndex.value = currentIndex.value!! + step

        Log.d("InspirationVM", "increaseIndex: ${currentIndex.value}")

        // currentPipeline is replaced only when it differs from the snapshot at the new index. An
        // index past the end of the history leaves it untouched.
        if (hasPendingChange()) {
            currentPipeline.value = pipelineHistory[currentIndex.value!!].copy()
        }
        savedState.set("current_index", currentIndex.value)
    }

    var pictureChanging: String? = savedState.get("picture_will_change")

    /**
     * Relies on TemplatePipelineInfo equality, and it is false whenever the index is beyond the
     * history, for example after clearHistory empties it.
     */
    fun hasPendingChange() = if (currentIndex.value!! >= pipelineHistory.size) false
    else {
        currentPipeline.value != pipelineHistory[currentIndex.value!!]
    }

    fun isCutoutMode() = cutoutMode.value == true

    fun redo() {
        // 把当前index + 1，同时更新 currentPipeline
        if (canRedo.value!!) {
            moveIndex(1)
        }
    }

    /**
     * Records the bitmap keys of pictures the user replaced, so the next loadTemplate can carry
     * them into the new template.
     */
    fun backupChangedBitmaps() {
        bitmapBackups.clear()
        currentPipeline.value?.pictureLayer?.opList?.forEach {
            if (it is TemplateOperationPicture && it.hasChange) {
                bitmapBackups[it] = it.bitmapKey
            }
        }

        Log.d("InspirationVM", "resetCurrentOpBitmap: ${bitmapBackups.size}")
    }

    /**
     * Discards redo snapshots past the index, then appends a copy and advances. With 4 snapshots
     * at index 1, entries 3 and 2 are removed, the copy becomes entry 2 and the index becomes 2.
     */
    fun pushCurrentPipeline() {
        while (pipelineHistory.size - 1 > currentIndex.value!!) {
            pipelineHistory.removeAt(pipelineHistory.size - 1)
        }

        pipelineHistory.add(currentPipeline.value!!.copy())
        savedState.set("template_infos", pipelineHistory)
        moveIndex(1)
    }

    // marks the focus as changed in the saved state when another operation gets focused
    fun setFocusOperation(templateOperation: TemplateOperation?) {
        // The saved flag only ever becomes true here. Nothing in this class sets it back to false.
        if (templateOperation != currentPipeline.value?.focusOperation)
            savedState["focus_changed"] = true
        currentPipeline.value?.focusOperation = templateOperation
    }

    /**
     * Stores the operation's identifier rather than the object, so findFocusedPicture can find the
     * matching picture in whichever pipeline copy is current, including after recreation.
     */
    fun setChangingPicture(picture: TemplateOperationPicture?) {
        pictureChanging = picture?.operationIdentify()

        savedState.set("picture_will_change", pictureChanging)
    }

    fun undo() {
        // 把当前index - 1，同时更新 currentPipeline
        if (canUndo.value!!) {
            moveIndex(-1)
        }
    }

    /**
     * Searches only the current pipeline's picture layer and returns the first identifier match,
     * or null when nothing matches.
     */
    fun findFocusedPicture(): TemplateOperationPicture? {
        currentPipeline.value?.pictureLayer?.opList?.forEach {
            if (it is TemplateOperationPicture && it.operationIdentify() == pictureChanging) {
                return it
            }
        }
        return null
    }

    /**
     * Leaves an empty history with index 0, so canRedo evaluates to false and hasPendingChange
     * returns false until a template is loaded again.
     */
    fun clearHistory() {
        pipelineHistory = arrayListOf()
        savedState["template_infos"] = pipelineHistory
        currentIndex.value = 0
        savedState.set("current_index", currentIndex.value)

        currentPipeline.value = null
        progress.value = 0
        stepCount = 0
    }
}
