/*
 * Hosts the filter editor: a group (tag) list, a filter item list, a GL image preview and an
 * intensity seek bar bound through GLZoomFilterBinding. initView fills both adapters from
 * FilterViewModel and builds groupStartPositions for the group click handler's scrolling. It also
 * starts thumbnail preloading on a background pool and wires back navigation. When a filter's
 * download refreshes, effectItemListener publishes it to viewModel.selectedFilter, moves the item
 * highlight and opens the detail page. The seek bar then scales the shared LookupFilter's
 * intensity and requests a redraw. Showing the editor, tapping and saving log events to Flurry and
 * Umeng.
 */
package com.camera.photoeditor.edit.ui.filter

import android.os.AsyncTask
import android.os.Bundle
import android.graphics.drawable.BitmapDrawable
import android.util.Size
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.databinding.GLZoomFilterBinding
import app.edit.adapter.FilterItem
import app.edit.adapter.TypedListAdapter
import app.edit.menu.effect.EffectAction
import app.edit.menu.effect.EffectItem
import app.frame.render.LookupFilter
import app.filter.anim.FilterScrollAction
import app.filter.anim.FilterViewModel
import app.filter.anim.RowScrollListener
import app.filter.anim.SeekBarObserver
import app.filter.anim.ThumbnailPreloadTask
import app.edit.filter.item.FilterGroupItem
import app.edit.filter.item.FilterListItem
import app.bitmap.NavigationUtils
import app.bitmap.RangeFormatKt
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.edit.bean.FilterInfo
import com.camera.photoeditor.edit.bean.LifecycleEventItemListener
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import com.flurry.android.FlurryAgent
import com.umeng.analytics.MobclickAgent
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

class FilterEditorListFragment : BaseEditorFragment<GLZoomFilterBinding>(), CustomSeekBar.SeekBarListener {
    val viewModel by viewModels<FilterViewModel>()
    /**
     * The same instance is handed to the preview in initView and adjusted in onProgressChanged, so
     * both act on one filter.
     */
    var filter = LookupFilter(null)
    override fun getLayoutId(): Int = R.layout.fragment_editor_filter_list
    val groupAdapter = TypedListAdapter<IFlexible<*>>(emptyList())
    @JvmField val itemAdapter = FilterItemAdapter(emptyList())
    /**
     * Stays -1 until initView runs; logDuration measures from it.
     */
    var startTime = -1L
    /**
     * The global index of the highlighted item row, kept so onEffectRefresh can clear the previous
     * highlight.
     */
    var selectedPosition: Int = DEFAULT_POSITION
    /**
     * Stays null until initView builds it; ClickListener treats a missing entry as position 0.
     */
    var groupStartPositions: List<Int>? = null

    /**
     * Attached to every filter item in initView through LifecycleEventItemListener. Progress and
     * state changes redraw only that item's row, with the "progress" payload for a partial rebind.
     */
    var effectItemListener: EffectItem.EffectItemListener = object : EffectItem.EffectItemListener {
        override fun onDownloadProgress(item: EffectItem, progress: Int) {
            if (item is FilterItem) {
                val position = findItemPosition(item)
                itemAdapter.notifyItemChanged(position, "progress")
            }
        }

        override fun onStateChanged2(item: EffectItem, oldState: EffectAction, newState: EffectAction) {
            if (item is FilterItem) {
                val position = findItemPosition(item)
                itemAdapter.notifyItemChanged(position, "progress")
            }
        }

        override fun onEffectRefresh(item: EffectItem) {
            // NO_FILTER items are skipped, so only real filters change the selection and open the
            // detail page.
            if (item is FilterItem && item.filterInfo != FilterInfo.NO_FILTER) {
                (viewModel.selectedFilter as MutableLiveData<FilterItem>).value = item
                val position = findItemPosition(item)
                // The old row is deselected and the new one selected, then both rows are notified
                // so both redraw before selectedPosition moves on.
                itemAdapter.removeSelection(selectedPosition)
                itemAdapter.toggleSelection(position)
                itemAdapter.notifyItemChanged(selectedPosition)
                selectedPosition = position
                itemAdapter.notifyItemChanged(selectedPosition)
                showDetail()
            }
        }

        private fun findItemPosition(item: FilterItem): Int {
            // Matches the FilterListItem that wraps item, then converts it to its adapter
            // position.
            val target = itemAdapter.getCurrentItems().find { it is FilterListItem && it.data == item }
            return itemAdapter.getGlobalPositionOf(target)
        }

    }

    @JvmField val visiblePositions: MutableList<Int> = ArrayList()
    val groupClickListener = ClickListener(0, this)
    var filterName = ""
    var filterTag = ""
    /**
     * Starting at -1 lets the first item tap pass ClickListener's 500 ms check.
     */
    var lastClickTime = -1L
    val itemClickListener = ClickListener(1, this)
    @JvmField var firstVisiblePosition = -1
    @JvmField var lastVisiblePosition = -1


    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.viewState = this

        itemAdapter.mItemClickListener = itemClickListener

        groupAdapter.setMode(1)
        mBinding.groupRecyclerView.run {
            adapter = groupAdapter
            groupAdapter.mItemClickListener = groupClickListener
        }

        mBinding.itemRecyclerView.addOnScrollListener(RowScrollListener(this, FilterScrollAction(this)))
        (activity as EditActivity).addBannerAd()
        val elements = viewModel.groups
        groupAdapter.updateDataSet(elements.map { FilterGroupItem(it, true) })
        // Group 0 is selected before any item tap, so ClickListener's tag lookup always finds a
        // selection.
        selectGroup(DEFAULT_POSITION)

        itemAdapter.setMode(1)
        //初始滤镜
        val filters = viewModel.filterItems
        filters.forEach { it.listener = LifecycleEventItemListener(this, effectItemListener) }
        val items = filters.map { FilterListItem(it) }
        itemAdapter.updateDataSet(items)

        // The first entry is 0 and each later one adds a group's size, so the last entry is the
        // total item count. The offsets line up with item rows only if filterItems lists each
        // group's elements in group order.
        groupStartPositions = mutableListOf(DEFAULT_POSITION).apply {
            var curPosition = DEFAULT_POSITION
            elements.forEach {
                curPosition += it.elements.size
                add(curPosition)
            }
        }
        mBinding.itemRecyclerView.run {
            adapter = itemAdapter
        }

        // Requires the activity to hold a current bitmap before this editor opens; otherwise `!!`
        // throws.
        val originalBitmap = activityViewModel.currentBitmap.value!!
        viewModel.filterItems.forEach {
            originalBitmap.width
            originalBitmap.height
        }
        // Thumbnails render on AsyncTask's shared thread pool, off the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(ThumbnailPreloadTask(this, originalBitmap))

        // The callback is tied to this fragment's lifecycle; it navigates up and then computes the
        // session duration.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            NavigationUtils.navigateUp2(this@FilterEditorListFragment)
            logDuration()
        }

        startTime = System.currentTimeMillis()

        //统计一级分类
        val type = viewModel.groups[1].elementName
        FlurryAgent.logEvent("filter_1st_type", mapOf("type" to type))
        mBinding.showImg.run {
            setupImageView(this)
            setCompareEnabled(true)
            setBackgroundColor(resources.getColor(R.color.gl_image_view_background))
            setFilter(this@FilterEditorListFragment.filter)
        }

        mBinding.seekBar.run {
            configure(false, "")
            setListener(this@FilterEditorListFragment)
        }
        // Bound to this fragment's lifecycle, so updates stop once the fragment is destroyed.
        viewModel.selectedFilter.observe(this, SeekBarObserver<FilterItem>(this))
    }

    override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int) {
        // Scales progress to a 0 to 1 fraction; for example, 50 of maxProgress 100 gives 0.5. A
        // render is then requested so the preview shows the new intensity.
        val value = progress / seekBar.maxProgress.toFloat()
        filter.setIntensity(value)
        mBinding.showImg.surfaceCallback.requestRender()
    }

    override fun onStartTrackingTouch(seekBar: CustomSeekBar) {
        FlurryAgent.logEvent("filter_bar_slide", emptyMap<String, String>())
    }

    override fun onStopTrackingTouch(seekBar: CustomSeekBar) {
    }

    override fun onShow() {
        // Saving and its event happen only when applyEditFromView returns true. The event carries
        // the last tapped filterName and filterTag, which are empty if no filter was tapped.
        if (applyEditFromView(mBinding.showImg, "filter")) {
            showInterstitialThenSave()
            val params = mapOf("name" to filterName, "tag" to filterTag)
            FlurryAgent.logEvent("filter_edit_save", params)
            MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "filter_edit_save", params)
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = mapOf("from" to activityViewModel.flurryFrom)
        FlurryAgent.logEvent("filter_edit_show", params)
        MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "filter_edit_show", params)
    }

    fun logDuration() {
        // Elapsed seconds as a float: 25,000 ms gives 25.0, which is passed with bounds 0 to 120
        // in steps of 10.
        val duration = (System.currentTimeMillis() - startTime) / 1000.0f
        mapOf("Duration" to RangeFormatKt.formatRangeLabel(duration, 0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120))
    }

    /** The chosen filter's detail page (FilterEditorABFragment) opens over the list in its detail container. */
    fun showDetail() {
        // The "detail" tag lets later calls reuse the page: the first call adds it, and later
        // calls only show it again.
        val detail = childFragmentManager.findFragmentByTag("detail")
        if (detail == null) {
            // The page's opening animation fits the photo, at its own size, into its place on the page.
            val bitmap = activityViewModel.currentBitmap.value!!
            val page = FilterEditorABFragment()
            page.imageSize = Size(bitmap.width, bitmap.height)
            page.previewDrawable = BitmapDrawable(resources, bitmap)
            childFragmentManager.beginTransaction().add(R.id.detail_fragment_container, page, "detail").commit()
        } else {
            childFragmentManager.beginTransaction().show(detail).commit()
        }
        // Back now hides the detail page (FilterEditorABFragment's back callback).
        viewModel.ready = true
    }

    fun selectGroup(position: Int) {
        // When position is already in groupAdapter.selectedPositionsAsSet, nothing changes, so selecting the current
        // group again skips the full refresh.
        if (!groupAdapter.selectedPositionsAsSet.contains(position)) {
            groupAdapter.clearSelection()
            groupAdapter.toggleSelection(position)
            // A full refresh redraws every group row, so the old highlight clears along with the
            // new one appearing.
            groupAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
