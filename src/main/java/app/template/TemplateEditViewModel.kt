/*
 * Keeps one template's edit history as a list of pipeline snapshots plus an index, mirrored into
 * SavedStateHandle so it survives recreation. The template loads on the IO dispatcher; edits go
 * into currentPipeline, pushPipelineSnapshot records them and moveCurrentIndex steps through them.
 * Progress 100 means ready and -1 means failure.
 */
package app.template

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collage3.TemplateDataManager
import com.camera.photoeditor.edit.bean.TemplateInfo
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationPicture
import com.camera.photoeditor.edit.opengl.filter.template.TemplatePipelineInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplateEditViewModel(private val savedState: SavedStateHandle) : ViewModel() {

    /**
     * Required argument; a missing key throws at construction.
     */
    private val templateKey: String = savedState["template_key"]!!
    @JvmField
    val templateInfo: TemplateInfo? = TemplateDataManager.getTemplateInfo(templateKey)
    val currentPipeline =
        MutableLiveData<TemplatePipelineInfo>()

    /**
     * 启动Activity的时刻时间戳
     */
    @JvmField
    val startTime: Long = savedState["template_activity_start_time"] ?: run {
        // First creation only: stamp the current time and store it, so a restored instance reuses
        // the same time.
        val time = System.currentTimeMillis()
        savedState["template_activity_start_time"] = time
        return@run time
    }
    lateinit var pipelineSavedList: MutableList<TemplatePipelineInfo>
    val progress: MutableLiveData<Int>
    @JvmField
    val isReady: LiveData<Boolean>
    val currentIndex: MutableLiveData<Int>
    @JvmField
    val hasPrevious: LiveData<Boolean>
    @JvmField
    val hasNext: LiveData<Boolean>
    @JvmField
    var focusChanged: Boolean
    var pictureOperationId: String?

    init {
        // A restored non-empty history also restores currentPipeline as a copy of the entry at the
        // saved index.
        savedState.get<ArrayList<TemplatePipelineInfo>>("template_infos")
            ?.let { savedList ->
                if (savedList.isNotEmpty()) {
                    pipelineSavedList = ArrayList(savedList)
                    currentPipeline.value = savedList[savedState.get<Int>("current_index") ?: 0].copy()
                }
            }
        progress =
            MutableLiveData(if (::pipelineSavedList.isInitialized) 100 else 0)
        isReady = progress.map { TemplateProgressFunction.isReady.apply(it) }
        currentIndex =
            MutableLiveData(savedState["current_index"] ?: 0)
        // True once the index is above 0, so index 0 has no previous step.
        hasPrevious = currentIndex.map { TemplateProgressFunction.hasProgress.apply(it) }
        hasNext = currentIndex.map { curIndex ->
            if (::pipelineSavedList.isInitialized) curIndex < pipelineSavedList.size - 1 else false
        }
        focusChanged = savedState["focus_changed"] ?: false

        // With nothing restored, a downloaded template loads now, an undownloaded one leaves
        // progress at 0, and missing template info sets -1.
        if (!::pipelineSavedList.isInitialized) {
            templateInfo?.let { info ->
                if (info.isDownloaded()) {
                    loadTemplate(info)
                }
            } ?: run {
                progress.value = -1
            }
        }
        pictureOperationId = savedState["picture_will_change"]
    }

    fun loadTemplate(templateInfo: TemplateInfo) {
        viewModelScope.launch {
            val templatePipelineInfo = withContext(Dispatchers.IO) {
                TemplatePipelineInfo.loadTemplate(templateInfo.resourcePath)
            }
            // On success the history is replaced with one entry, and moveCurrentIndex(0) refreshes
            // currentPipeline from it if they differ; progress jumps to 100 only when it already
            // reads 90 or more.
            if (templatePipelineInfo != null) {
                pipelineSavedList = mutableListOf()
                pipelineSavedList.add(templatePipelineInfo)
                savedState["template_infos"] = pipelineSavedList
                moveCurrentIndex(0)
                if (progress.value!! >= 90)
                    progress.value = 100
            } else {
                progress.value = -1
            }
        }
    }


    /**
     * A null filter clears the pending picture operation; the id is saved so it survives
     * recreation.
     */
    fun updatePicture(templateOperationFilter: TemplateOperationPicture?) {
        pictureOperationId = templateOperationFilter?.operationIdentify()
        savedState["picture_will_change"] = pictureOperationId
    }

    val hasHistory: Boolean
        get() = pipelineSavedList.size > 1

    /**
     * Shifts the index by step (for example, 2 plus -1 gives 1), replaces currentPipeline with a
     * copy of that entry only when it differs, then saves the index.
     */
    fun moveCurrentIndex(step: Int) {
        currentIndex.value = currentIndex.value!! + step

        if (isCurrentChanged) {
            currentPipeline.value = pipelineSavedList[currentIndex.value!!].copy()
        }
        savedState["current_index"] = currentIndex.value
    }

    val isCurrentChanged: Boolean
        get() = currentPipeline.value != pipelineSavedList[currentIndex.value!!]

    /**
     * Drops the entries after the current index, appends a copy of currentPipeline and advances;
     * for example, size 5 at index 2 trims to 3 entries, appends to reach 4, and moves to index 3.
     */
    fun pushPipelineSnapshot() {
        val list = pipelineSavedList
        while (list.size - 1 > currentIndex.value!!) {
            list.removeAt(list.size - 1)
        }
        list.add(
            currentPipeline.value!!.copy()
        )
        savedState["template_infos"] = list
        moveCurrentIndex(1)
    }

    private class TemplateProgressFunction private constructor(
        private val type: Int
    ) : Function<Int, Boolean> {
        /**
         * Type 0 tests for a value above zero and type 1 for exactly 100, so a progress of -1 is
         * never ready.
         */
        override fun apply(input: Int?): Boolean {
            return when (type) {
                0 -> input!! > 0
                1 -> input == 100
                else -> false
            }
        }

        companion object {
            val hasProgress = TemplateProgressFunction(0)
            val isReady = TemplateProgressFunction(1)
        }
    }
}
