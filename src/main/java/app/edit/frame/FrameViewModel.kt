/*
 * Turns each frame selection into a frame detail published through detailData. A color entry
 * builds its detail at once, and any other entry is loaded in a coroutine on the IO dispatcher.
 * Loaded details go into a small insertion-ordered cache keyed by frame name. Each new selection
 * cancels any load still running before it is handled.
 */
package app.edit.frame

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collage3.FrameDetailLoader
import app.collage3.FrameEffectStore
import app.edit.menu.effect.SimpleElement
import com.camera.photoeditor.edit.ui.frame.FrameColorEffectDetail
import com.camera.photoeditor.edit.ui.frame.FrameEffectDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FrameViewModel : ViewModel() {
    val colorSelection: MutableLiveData<FrameEffectData> = MutableLiveData()
    /**
     * Every selection returns the same detailData, so frameData observers see whatever detail the
     * color branch or the coroutine sets last.
     */
    val frameData = colorSelection.switchMap { data ->
        val colorItem = data.colorItem
        loadJob?.cancel()
        when {
            colorItem != null -> {
                detailData.value = FrameColorEffectDetail(colorItem, data.order)
                trimCache(this)
            }
            else -> {
                loadJob = viewModelScope.launch {
                    loadFrameDetail(data)
                }
            }
        }
        detailData
    }
    val detailData = MutableLiveData<FrameEffectDetail?>()
    /**
     * Insertion order makes the first entry the oldest added; putting an existing name again does
     * not move it to the end.
     */
    val detailCache = LinkedHashMap<String, FrameEffectDetail>()
    private var loadJob: Job? = null
    val defaultColors by lazy { ColorArrayProvider.instance() }
    val frameGroups: MutableList<SimpleElement> =
        FrameEffectStore.getInstance().editFrameGroups as MutableList<SimpleElement>

    private suspend fun loadFrameDetail(item: FrameEffectData) {
        // A cache hit skips the IO read.
        // A frame whose frame.json can't be read leaves the detail as it was.
        val detail = detailCache[item.name] ?: withContext(Dispatchers.IO) {
            // A null result from the loader ends the load through the return below, so nothing is
            // cached or published.
            FrameDetailLoader(item.frameInfo).load()
        } ?: return
        detailCache[item.name] = detail
        detailData.value = detail
        trimCache(this@FrameViewModel)
    }

    // Drops the oldest cached detail once more than five are held
    fun trimCache(viewModel: FrameViewModel) {
        // One removal per call is enough because each load adds at most one entry; a sixth
        // distinct name makes the size 6 and it drops back to 5.
        if (viewModel.detailCache.size > 5) {
            viewModel.detailCache.entries.iterator().next().also {
                viewModel.detailCache.remove(it.key)
            }
        }
    }
}
