/*
 * Shows collage templates in a two-column staggered grid with a row of group tags, and keeps the
 * selected tag in step with the grid's scroll position. The view model is fetched from the
 * activity in onCreate. It supplies the preview items that initView wraps into list items, plus
 * the live data that the two observers feed back into the adapters. Tapping a template either
 * starts its download or shows a no-internet dialog. Download callbacks refresh that template's
 * row, and once a download closes while the fragment is started, openTemplate stores the choice in
 * saved state and navigates to the detail screen.
 */
package com.camera.photoeditor.edit.ui.inspiration.abtest

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.edit.bean.LifecycleEventItemListener
import app.collage3.CollageTemplateElement
import app.databinding.TemplateListEditorBinding
import app.download.DownloadManager2
import app.edit.adapter.TypedListAdapter
import app.edit.menu.effect.CloseAction
import app.edit.menu.effect.EffectAction
import app.edit.menu.effect.EffectItem
import app.edit.menu.effect.EventAction
import app.editor.inspiration.InspirationViewModel
import app.inspiration.editor.observers.TemplateAdapterObserver
import app.inspiration.editor.observers.TemplateListObserver
import kit.app.core.edit.ui.inspiration.list.item.TemplateItem
import kit.app.core.edit.ui.inspiration.list.item.TemplateSquareItem
import com.camera.photoeditor.edit.ui.inspiration.item.TagListItem
import app.bitmap.NavigationUtils
import app.bitmap.ConfirmClickListener
import app.bitmap.TemplateStats
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

/**
 * Registers itself as the grid adapter's click listener in initView, so onItemClick receives taps
 * on template cells.
 */
class TemplateListEditorFragment :
    BaseEditorFragment<TemplateListEditorBinding>(),
    FlexibleAdapter.OnItemClickListener {
    /**
     * Set in onCreate before initView runs, and shared with other fragments of the same activity
     * because it is scoped to requireActivity().
     */
    lateinit var viewModel: InspirationViewModel

    @JvmField val adapter = TypedListAdapter<IFlexible<*>>(ArrayList())
    @JvmField val tagAdapter = TypedListAdapter<TagListItem>(ArrayList())

    /**
     * While this is non-empty, a finished download in onStateChanged2 opens nothing. It is filled
     * either by tapping an already downloaded template or by the first completed download, so only
     * that first completion navigates.
     */
    private var pendingTemplateName = ""

    /**
     * Adapter positions where a template group begins; a position reached while scrolling is
     * copied into seenGroupPositions at most once.
     */
    private val groupStartPositions = ArrayList<Int>()

    private val seenGroupPositions = mutableListOf<Int>()

    /**
     * Receives per-element download callbacks through the LifecycleEventItemListener wrappers
     * attached in initView.
     */
    @JvmField val effectListener: EffectItem.EffectItemListener = object : EffectItem.EffectItemListener {
        override fun onEffectRefresh(effect: EffectItem) {
            // Opening waits until the fragment is resumed, so a refresh that arrives in the
            // background navigates only once this screen is in front again.
            lifecycleScope.launchWhenResumed {
                openTemplate(effect as CollageTemplateElement)
            }
        }

        override fun onStateChanged2(effect: EffectItem, from: EffectAction, to: EffectAction) {
            if (effect is CollageTemplateElement) {
                // The view model maps the element to its adapter position, and the "state" payload
                // lets the row update only its download state.
                val index = viewModel.indexOfEffectItem(effect)
                adapter.notifyItemChanged(index, "state")
                // Only an EventAction-to-CloseAction transition may open the template, and only
                // while the fragment is at least started.
                if (to is CloseAction && from is EventAction) {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        if (pendingTemplateName.isEmpty()) {
                            pendingTemplateName = effect.name
                            openTemplate(effect)
                        }
                    }
                }
            }
        }

        override fun onDownloadProgress(effect: EffectItem, progress: Int) {
            if (effect is CollageTemplateElement) {
                val index = viewModel.indexOfEffectItem(effect)
                adapter.notifyItemChanged(index, "state")
            }
        }
    }

    override fun onViewDestroyed() {
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding.fragment = this
        // With no item animator, the frequent "state" notifications during downloads redraw cells
        // in place instead of running change animations.
        binding.firstList.layoutManager = StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL)
        binding.firstList.itemAnimator = null
        binding.firstList.adapter = adapter
        binding.secondList.adapter = tagAdapter
        // Square templates become TemplateSquareItem and all others TemplateItem. Each preview
        // element first gets a lifecycle-bound wrapper around effectListener.
        adapter.updateDataSet(viewModel.previewGroups.map { effectItem ->
            effectItem.listener = LifecycleEventItemListener(this, effectListener)
            if (effectItem.templateInfo.square) {
                TemplateSquareItem(effectItem)
            } else {
                TemplateItem(effectItem)
            }
        })
        binding.firstList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A horizontal-only scroll event cannot change a vertical grid's position, so it
                // is ignored.
                if (dy == 0) {
                    return
                }
                if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
                    val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                    val positions = layoutManager.findFirstVisibleItemPositions(IntArray(2))
                    val position = positions[0]
                    // Uses the first visible item of span 0. With DEFAULT_POSITION at 0, position
                    // 7 gives realPos 7, which groupIndexForEffect turns into the tag index to
                    // select.
                    val realPos = position - DEFAULT_POSITION
                    Log.d(TAG, "onScrolled: ${positions[0]} ${positions[1]} realPos $realPos")
                    if (realPos >= 0) {
                        onMoveChanged(viewModel.groupIndexForEffect(realPos))
                    }
                    // Scrolling down checks the furthest last-visible position across the spans,
                    // and scrolling up the nearest first-visible one; for example, last positions
                    // [10, 11] give 11.
                    val lastPosition = if (dy > 0) layoutManager.findLastVisibleItemPositions(null).max() else layoutManager.findFirstVisibleItemPositions(null).min()
                    if (groupStartPositions.contains(lastPosition) && !seenGroupPositions.contains(lastPosition)) {
                        seenGroupPositions.add(lastPosition)
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At the bottom of the list the top visible cell may still belong to an
                    // earlier group, so the last tag is selected explicitly.
                    if (recyclerView.canScrollVertically(1).not()) {
                        onMoveChanged(viewModel.groups.lastIndex)
                        return
                    }
                    val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                    val positions = layoutManager.findFirstVisibleItemPositions(IntArray(2))
                    val position = positions[0]
                    val realPos = position - DEFAULT_POSITION
                    Log.d(TAG, "onScrollStateChanged: ${positions[0]} ${positions[1]} realPos $realPos")

                    val layoutManager2 = recyclerView.layoutManager as StaggeredGridLayoutManager
                    val startPositions = layoutManager2.findFirstVisibleItemPositions(IntArray(2))
                    val startPos = startPositions[0]
                    val endPositions = layoutManager2.findLastVisibleItemPositions(IntArray(2))
                    val endPos = endPositions[1]
                    // Walks from span 0's first visible position to span 1's last one; first [4,
                    // 5] and last [10, 11] cover 4 through 11, and the range is empty if the end
                    // falls before the start.
                    for (i in startPos..endPos) {
                        val item = adapter.getItem(i)
                        if (item is TemplateItem) {
                            val effectItem = item.f
                            val params = mapOf("name" to effectItem.name, "group" to effectItem.parentType, "number" to "$i")
                            viewModel.isCutoutMode()
                        } else if (item is TemplateSquareItem) {
                            val effectItem = item.e
                            val params = mapOf("name" to effectItem.name, "group" to effectItem.parentType, "number" to "$i")
                            viewModel.isCutoutMode()
                        }
                    }
                }
            }
        })
        adapter.addListener(this)
        // Both observers are bound to the fragment's own lifecycle rather than the view's, and
        // loadTemplateList runs only after both are attached.
        viewModel.effectItemsLive.observe(this, TemplateListObserver(this))
        viewModel.listItemsLive.observe(this, TemplateAdapterObserver(this))
        viewModel.loadTemplateList()

        // The callback lives as long as the fragment and sends every back press to navigateBack.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            navigateBack()
        }
    }

    // item click
    override fun onItemClick(view: View?, position: Int): Boolean {
        // Resolves the tapped cell to its template element through either item type. Other items
        // are ignored, but the click is still consumed because the method always returns true.
        val item = adapter.getItem(position)
        val effect = if (item is TemplateItem) {
            item.f
        } else if (item is TemplateSquareItem) {
            item.e
        } else {
            null
        }
        if (effect != null) {
            // An already downloaded template records its name, which stops onStateChanged2 from
            // opening it again. An undownloaded one clears the name so that its finished download
            // may open it.
            pendingTemplateName = if (effect.downloaded) effect.name else ""
            activity?.let {
                // The dialog appears only when the download manager check fails and the template
                // still needs downloading. A downloaded template skips the check and goes straight
                // to startDownload.
                if (!DownloadManager2.current().checkStatus(-1) && !effect.downloaded) {
                    val dialogContext = context
                    val message = NavigationUtils.getStringRes(R.string.community_toast_no_internet)
                    val positiveText = NavigationUtils.getStringRes(R.string.ok_uppercase)
                    val host: Any? = dialogContext
                    // no dialog for a host whose activity is gone
                    if (host is Fragment) {
                        if (host.activity == null) {
                            return true
                        }
                        if (host.activity!!.isDestroyed) {
                            return true
                        }
                    }
                    if (dialogContext != null) {
                        // The dialog is not cancelable; only its positive button closes it.
                        AlertDialog.Builder(dialogContext).setMessage(message).setCancelable(false)
                            .setPositiveButton(positiveText, ConfirmClickListener(message, positiveText, null))
                            .create().show()
                    }
                } else {
                    // Receives the host activity from the enclosing let, so nothing starts once
                    // the fragment is detached.
                    effect.startDownload(it)
                    val params = mapOf<String, Any>("type" to if (effect.isRestricted()) "reward_video" else "download")
                }
            }
        }
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_editor_template_list
    }

    /**
     * Requires the host activity to be an EditActivity, otherwise this cast throws.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as EditActivity).addBannerAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing arguments makes them the view model's default saved state the first time it is
        // created for this activity.
        viewModel = ViewModelProvider(requireActivity(), SavedStateViewModelFactory(activity!!.application, this, arguments)).get(InspirationViewModel::class.java)
        Log.d("TemplateDetailEditor", "onCreate: $viewModel")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        activityViewModel.startTime
    }

    fun navigateBack() {
        findNavController().navigate(R.id.homeEditorFragment, Bundle().apply { putBoolean("is_back_from_inspiration", true) })
        // The duration is the time since activityViewModel.startTime, bucketed by
        // TemplateStats.getRangeBucket; the count is the furthest grid position in view.
        val params = mapOf("duration" to TemplateStats.getRangeBucket(System.currentTimeMillis() - activityViewModel.startTime), "count" to "${lastVisibleIndex()}")

    }

    fun lastVisibleIndex(): Int {
        val layoutManager = binding.firstList.layoutManager as StaggeredGridLayoutManager
        // A null array makes the layout manager allocate one entry per span, and the largest entry
        // is returned: [10, 11] gives 11. A span with no visible item reports
        // RecyclerView.NO_POSITION (-1).
        val lastPositions = layoutManager.findLastVisibleItemPositions(null)
        return lastPositions.max()
    }

    private fun onMoveChanged(index: Int) {
        // Requires the tag list to use a LinearLayoutManager, otherwise this cast throws.
        val layoutManager = binding.secondList.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val itemCount = layoutManager.itemCount
        // When the target tag is at or past the last visible one, the list scrolls to index + 1 so
        // the following tag shows too; with last visible 5 and index 5, it scrolls to 6.
        if (index < lastVisibleItemPosition) {
            binding.secondList.smoothScrollToPosition(index)
        } else {
            binding.secondList.smoothScrollToPosition(index + 1)
        }
        Log.d(TAG, "onInspirationMoveChanged: $index lastPos: $lastVisibleItemPosition totalPos :$itemCount")
        selectTagPosition(index)
    }

    fun selectTagPosition(position: Int) {
        // Keeps a single selected tag and does nothing when it is already selected, so repeated
        // scroll callbacks for one group do not redraw the whole tag list.
        if (!tagAdapter.selectedPositionsAsSet.contains(position)) {
            Log.d("Inspiration", "selectTagRecyclerView: $position")
            tagAdapter.clearSelection()
            tagAdapter.toggleSelection(position)
            tagAdapter.notifyDataSetChanged()
        }
    }

    private fun openTemplate(efct: CollageTemplateElement) {
        // The name and flag go into both the view model fields and savedState, so the choice also
        // survives restoration from saved state.
        val name = efct.templateInfo.elementName
        viewModel.templateName = name
        viewModel.savedState.set("extra_template_name", name)
        viewModel.fromTestList = true
        viewModel.savedState.set("extra_template_test_from_list", true)
        // History is cleared and stepCount is set to the furthest visible grid position before
        // leaving the list.
        viewModel.clearHistory()
        viewModel.stepCount = lastVisibleIndex()
        // The detail screen's own view model is seeded from these arguments.
        findNavController().navigate(R.id.homeEditorFragment_to_templateDetailEditorFragment,
            Bundle().apply { putString("extra_template_name", name); putBoolean("extra_template_test_from_list", true) })

    }

    companion object {
        private const val TAG = "TemplateListEditor"
        /**
         * Subtracted from a grid position to get the effect index passed to groupIndexForEffect;
         * at 0 the two are equal.
         */
        const val DEFAULT_POSITION = 0
    }
}
