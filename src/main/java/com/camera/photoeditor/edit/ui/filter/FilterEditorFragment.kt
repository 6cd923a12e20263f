/*
 * Shows a horizontal list of lookup-table filters grouped under a tab strip, applies the chosen
 * one to a GL image view, and lets the user scale its strength with a seek bar. A click or the
 * first filter goes through applyFilterItem, which records pendingEffectId and either selects
 * right away or starts a download. The item state listener later selects the item if its name
 * still matches that id. selectFilterItem builds the LookupFilter, restores any saved intensity
 * and updates list, tab and seek bar. Scrolling the list keeps the tab strip in sync, and picking
 * a tab scrolls the list. onShow either opens an unlock dialog or commits the edit and navigates
 * up.
 */
package com.camera.photoeditor.edit.ui.filter

import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingRepository
import app.billing.binding.BillingItem
import app.databinding.FilterEditorBinding
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import app.edit.adapter.BothCornersEffectItem
import app.edit.adapter.EffectItemDelegate
import app.edit.adapter.FilterItem
import app.edit.adapter.FilterTabAdapter
import app.edit.adapter.LeftCornersEffectItem
import app.edit.adapter.RightCornersEffectItem
import app.edit.adapter.TypedListAdapter
import com.camera.photoeditor.edit.bean.FeatureOperation
import com.camera.photoeditor.edit.bean.FilterInfo
import com.camera.photoeditor.edit.bean.LifecycleEventItemListener
import app.edit.menu.effect.CloseAction
import app.edit.menu.effect.EffectAction
import app.edit.menu.effect.EffectItem
import app.edit.menu.effect.EffectLockUtil
import app.edit.menu.effect.EventAction
import app.edit.menu.effect.OriginalElement
import com.camera.photoeditor.edit.opengl.GLImageView
import app.frame.render.LookupFilter
import app.filter.anim.FilterChangeListener
import app.filter.anim.FilterDownloadListener
import app.filter.anim.FilterViewModel
import app.filter.anim.ItemSpacingDecoration
import app.filter.anim.StringCallback
import app.filter.anim.ThumbnailUpdateTask
import app.edit.sticker.EditorFilterTracker
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import app.collage3.FilterManager
import com.camera.photoeditor.ui.dialog.UnlockDialog
import com.camera.photoeditor.ui.dialog.UnlockDialogType
import app.bitmap.NavigationUtils
import app.bitmap.RangeFormatKt
import com.flurry.android.FlurryAgent
import app.cache.sync.DensityUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import photo.collage.cn.R

/**
 * Acts as its own scroll-sync target, tab-name callback, seek bar listener and list click
 * listener, so all of these calls end up in this one fragment and share its fields.
 */
class FilterEditorFragment :
    BaseEditorFragment<FilterEditorBinding>(), FilterChangeListener, StringCallback,
    CustomSeekBar.SeekBarListener, FlexibleAdapter.OnItemClickListener {

    /**
     * The view model is scoped to this fragment's own viewModelStore and created on the first read
     * of viewModel.
     */
    private val viewModelLazy = createViewModelLazy(FilterViewModel::class, { viewModelStore })
    val viewModel: FilterViewModel
        get() = viewModelLazy.value


    override fun getFeatureName(): String = "filter"

    override fun getLayoutId() = R.layout.fragment_editor_filter

    /**
     * Filter currently drawn on the image; it stays null while the selected item is NO_FILTER.
     */
    private var lutFilter: LookupFilter? = null
    private lateinit var filterOnScrollListener: FilterScrollListener
    /**
     * Name of the filter the user asked for last. A finished download only applies its item when
     * the names match, and selecting or dragging the seek bar clears it. Volatile makes each write
     * visible to any thread that reads it.
     */
    @Volatile
    private var pendingEffectId: String? = null
    /**
     * Null until onActivityCreated builds it, so calls through ?. before then do nothing.
     */
    @JvmField var filterAdapter: TypedListAdapter<EffectItemDelegate>? = null
    /**
     * Strength per filter, keyed by elementName, as a fraction of the seek bar maximum; a filter
     * with no entry is applied at 1f.
     */
    private val lutIntensities = HashMap<String, Float>()

    /**
     * List.indexOf, so an item not in filterItems gives -1.
     */
    fun indexOfFilterItem(filterItem: FilterItem): Int {
        return viewModel.filterItems.indexOf(filterItem)
    }

    override fun getPageName(): String = "filter_editor"

    override fun initView(root: View, savedInstanceState: Bundle?) {
    }

    /**
     * Every filter item gets this listener, wrapped with the fragment's lifecycle, in
     * onActivityCreated.
     */
    private val effectStateListener: EffectItem.EffectItemListener =
        object : EffectItem.EffectItemListener {
            override fun onDownloadProgress(
                effectItem: EffectItem,
                progress: Int
            ) {
                // Only the changed row is rebound, with the "state" payload rather than a full
                // rebind.
                if (effectItem is FilterItem) {
                    val index = indexOfFilterItem(effectItem)
                    filterAdapter?.notifyItemChanged(index, "state")
                }
            }

            override fun onStateChanged2(
                effectItem: EffectItem,
                oldEffectState: EffectAction,
                newEffectState: EffectAction
            ) {
                if (effectItem is FilterItem) {
                    val index = indexOfFilterItem(effectItem)
                    filterAdapter?.notifyItemChanged(index, "state")
                    // Only a change from an EventAction state to a CloseAction state can
                    // auto-select the item or log the download event below.
                    if (newEffectState is CloseAction && oldEffectState is EventAction) {
                        val filterItem = effectItem
                        // Matching by name means that when several downloads finish, only the one
                        // for the most recently requested filter is applied.
                        if (TextUtils.equals(effectItem.name, pendingEffectId)) {
                            selectFilterItem(filterItem)
                            logFilterApply(this@FilterEditorFragment, filterItem, "auto")
                        }
                        // Items whose group index is 1 get an extra analytics event carrying their
                        // position within the filters.
                        if (viewModel.groupIndexOf(filterItem) == 1) {
                            FlurryAgent.logEvent(
                                "filter_1st_item_download_succeed",
                                hashMapOf(
                                    "name" to filterItem.filterInfo.elementName,
                                    "type" to filterItem.filterInfo.elementGroupName,
                                    "itemOrder" to viewModel.indexOfFilter(filterItem)
                                        .toString()
                                )
                            )
                        }
                    }
                }
            }

            // A refresh selects the item straight away and counts as a user click.
            override fun onEffectRefresh(effectItem: EffectItem) {
                if (effectItem is FilterItem) {
                    val item = effectItem
                    selectFilterItem(item)
                    logFilterApply(this@FilterEditorFragment, item, "user_click")
                }
            }
        }

    companion object {
        const val defaultIndex = 0
        /**
         * Sends the general and filter-specific apply events; way is "auto" when a finished
         * download applies the item, and "user_click" when a refresh does.
         */
        private fun logFilterApply(
            filterEditorFragment: FilterEditorFragment,
            filterItem: FilterItem,
            way: String
        ) {
            FlurryAgent.logEvent(
                "effects_apply", mapOf(
                    "effects_type" to "filter",
                    "apply_way" to way
                )
            )
            FilterManager.getInstance().apply {
                if (isAvailable(filterItem.filterInfo)) {
                    // the event name and its params are built here, but no event is sent
                    "xxx_apply".replace("xxx", "freetoday_effect")
                    mapOf("effects_type" to filterItem.filterInfo.downloadType)
                }
            }
            //filter_apply
            FlurryAgent.logEvent("filter_apply", mapOf(
                "type" to filterItem.filterInfo.elementGroupName,
                "apply_way" to way,
                "item_name" to filterItem.filterInfo.elementName
            ))
        }
    }

    /**
     * Order matters here: the adapter and listeners exist before the first filter is applied, so
     * selectFilterItem can mark it selected. The current bitmap must already be set, or the !!
     * throws.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val image = activityViewModel.currentBitmap.value!!
        mBinding.fragment = this
        mBinding.filterItem = viewModel
        setupImageView(mBinding.image)
        mBinding.image.setCompareEnabled(true)
        mBinding.image.setBackgroundColor(resources.getColor(R.color.editor_photo_background))
        mBinding.seekBar.configure(false, "")
        mBinding.seekBar.listener = this
        // The tab adapter gets the groups and this fragment as its callback, which is how
        // onNameSelected is reached.
        mBinding.adjustItem = FilterTabAdapter(viewModel.groups, this)
        // Spacing between tabs in dp; the last index tells the decoration which item is at the
        // end.
        mBinding.filterTab.addItemDecoration(
            ItemSpacingDecoration(
                DensityUtils.dpToPx(
                    context!!,
                    0f
                ), DensityUtils.dpToPx(
                    context!!,
                    26f
                ), viewModel.groups.size - 1
            )
        )
        mBinding.filterTab.itemAnimator?.changeDuration = 0L
        // Listeners are attached before the adapter exists so that no item state change goes
        // unnoticed.
        viewModel.filterItems.forEach {
            it.listener = LifecycleEventItemListener(
                this,
                effectStateListener
            )
        }
        // Row type follows two flags: selectable and visible gives BothCornersEffectItem,
        // selectable only gives LeftCornersEffectItem, visible only gives RightCornersEffectItem,
        // and neither gives the plain delegate.
        filterAdapter = TypedListAdapter(
            viewModel.filterItems.map {
                when {
                    it.selectable && it.visible -> {
                        BothCornersEffectItem(it)
                    }
                    it.selectable -> {
                        LeftCornersEffectItem(it)
                    }
                    it.visible -> {
                        RightCornersEffectItem(it)
                    }
                    else -> {
                        EffectItemDelegate(it)
                    }
                }
            }, this
        ).apply {
            // single selection mode
            setMode(1)
        }
        mBinding.filterRecyclerView.adapter = filterAdapter
        mBinding.filterRecyclerView.addItemDecoration(
            ItemSpacingDecoration(
                DensityUtils.dpToPx(
                    context!!,
                    1f
                ), DensityUtils.dpToPx(
                    context!!,
                    16f
                ), viewModel.filterItems.size - 1
            )
        )
        mBinding.filterRecyclerView.itemAnimator?.changeDuration = 0L
        // The listener is kept in a field so onDestroy can remove the same instance.
        FilterScrollListener(
            this,
            viewModel
        ).apply {
            filterOnScrollListener = this
        }.also {
            mBinding.filterRecyclerView.addOnScrollListener(it)
        }
        // Thumbnails are built from the current bitmap on the shared AsyncTask pool, off the main
        // thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(ThumbnailUpdateTask(this, image))
        // An empty way makes applyFilterItem select the first filter directly, without starting a
        // download.
        applyFilterItem(viewModel.firstFilter, "")
        // Runs after the selection so currentFilterItem is set; logFirstItemApply needs it to be
        // non-null.
        logFirstItemApply()
        mBinding.image.setFilter(lutFilter)
        (activity as EditActivity).addBannerAd()
        // Each change of the billing loading state makes every filter item refresh its own state.
        BillingRepository.getInstance().loadingState.observe(this, Observer {
            viewModel.filterItems.forEach {
                it.refreshState()
            }
        })
        // Assumes groups has at least two entries and that the one at index 1 is an
        // OriginalElement; otherwise this throws.
        FlurryAgent.logEvent(
            "filter_1st_type", hashMapOf(
                "type" to (viewModel.groups[1] as OriginalElement).elementName
            )
        )

        EditorFilterTracker.track("filters", mBinding)
        // Start of the time span that logFilterDuration reports.
        startTimeMillis = System.currentTimeMillis()
    }

    /**
     * Stays -1 until onActivityCreated sets it.
     */
    private var startTimeMillis = -1L


    /**
     * Returns false so the adapter does not toggle selection by itself; selection is changed only
     * in selectFilterItem.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        // getItem can return null, and the type check below also skips that case.
        filterAdapter?.getItem(position).apply {
            if (this is EffectItemDelegate) {
                val item = itemData as FilterItem
                FlurryAgent.logEvent("effects_click", mapOf("effects_type" to "filter"))
                FlurryAgent.logEvent(
                    "filter_click", mapOf(
                        "type" to item.filterInfo.elementGroupName,
                        "item_name" to item.filterInfo.elementName
                    )
                )
                FilterManager.getInstance().apply {
                    if (isAvailable(item.filterInfo)) {
                        // the event name and its params are built here, but no event is sent
                        "xxx_click".replace("xxx", "freetoday_effect")
                        mapOf("effects_type" to item.filterInfo.downloadType)
                    }
                }
                if (viewModel.groupIndexOf(item) == 1) {
                    FlurryAgent.logEvent(
                        "filter_1st_item_click",
                        hashMapOf(
                            "name" to item.filterInfo.elementName,
                            "type" to item.filterInfo.elementGroupName,
                            "itemOrder" to viewModel.indexOfFilter(item).toString()
                        )
                    )
                }
                applyFilterItem(item, "user_click")
            }
        }
        return false
    }

    /**
     * The pending name is set first, so the state listener can recognise this item when its
     * download finishes. For example, a click passes "user_click", a download starts, and the
     * selection happens later in the listener rather than here.
     */
    fun applyFilterItem(filterItem: FilterItem, way: String) {
        pendingEffectId = filterItem.name
        if (way.isEmpty()) {
            selectFilterItem(filterItem)
        } else {
            filterItem.startDownload(this.activity!!)
        }
    }

    /**
     * Keeps the tab strip pointing at the group of the filters in view while the filter list
     * moves.
     */
    class FilterScrollListener(
        private val itemClickListener: FilterChangeListener,
        private val viewModel: FilterViewModel
    ) : RecyclerView.OnScrollListener() {


        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Once scrolling stops, the group of the first visible item is used. If the list
            // cannot scroll further right, the last item is used, so the last group gets
            // highlighted even when its first item is off screen.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (recyclerView.canScrollHorizontally(1)) {
                    val linearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItem =
                        linearLayoutManager.findFirstVisibleItemPosition()
                    // update filterTab when filterRecyclerView is idle
                    itemClickListener.onFilterChanged(viewModel.filterItems[firstVisibleItem])
                } else {
                    itemClickListener.onFilterChanged(viewModel.filterItems[viewModel.filterItems.size - 1])
                }
            }
        }


        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Vertical-only scroll events are ignored.
            if (dx == 0) {
                return
            }
            if (recyclerView.layoutManager is LinearLayoutManager) {
                val linearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem =
                    linearLayoutManager.findFirstVisibleItemPosition()
                // update filterTab while filterRecyclerView scrolls
                itemClickListener.onFilterChanged(viewModel.filterItems[firstVisibleItem])
            }
        }
    }

    /**
     * Clears pendingEffectId so that a download finishing later cannot replace this choice.
     */
    fun selectFilterItem(filterItem: FilterItem) {
        EffectLockUtil.markUsed(filterItem.filterInfo)
        var filter: LookupFilter? = null
        pendingEffectId = null
        val index = viewModel.filterItems.indexOf(filterItem)
        // List selection is reset only when the row is not already selected: the tab is synced,
        // other selections are cleared, and every row is rebound.
        if (filterAdapter?.isSelected(index) != true) {
            onFilterChanged(filterItem)
            filterAdapter?.clearSelection()
            filterAdapter?.toggleSelection(index)
            filterAdapter?.notifyDataSetChanged()
        }
        // A new item gets a fresh LookupFilter from its lutUri and its saved strength. For
        // example, a saved 0.4 with maxProgress 100 puts the seek bar at 40.
        if (viewModel.currentFilterItem.value != filterItem) {
            viewModel.currentFilterItem.value = filterItem
            if (filterItem.filterInfo != FilterInfo.NO_FILTER) {
                filter = LookupFilter(filterItem.filterInfo.lutUri)
            }
            lutFilter = filter
            val effect = lutIntensities[filterItem.filterInfo.elementName] ?: 1f
            lutFilter?.setIntensity(effect)
            mBinding.seekBar.progress = (effect * mBinding.seekBar.maxProgress).toInt()
            logFirstItemApply()
            mBinding.image.setFilter(lutFilter)
            // A real filter shows the bar and returns; NO_FILTER falls through to hide it.
            if (FilterInfo.NO_FILTER != filterItem.filterInfo) {
                showIntensityBar()
                return
            }
        } else if (viewModel.currentFilterItem.value?.filterInfo != FilterInfo.NO_FILTER
            && filterItem.filterInfo != FilterInfo.NO_FILTER
            && mBinding.seekBar.visibility != View.VISIBLE
        ) {
            showIntensityBar()
            return
        }
        hideIntensityBar()
    }

    /**
     * Buckets the raw progress by tens for analytics, assuming a 0 to 100 scale. For example, 47 /
     * 10 = 4 gives "40 ~ 50", and both 90 to 99 and 100 give "90 ~ 100". Any value outside 0 to
     * 109 is reported as "0 ~ 10".
     */
    private fun CustomSeekBar.getRange(): String {
        return when ((progress / 10)) {
            0 -> {
                "0 ~ 10"
            }
            1 -> {
                "10 ~ 20"
            }
            2 -> {
                "20 ~ 30"
            }
            3 -> {
                "30 ~ 40"
            }
            4 -> {
                "40 ~ 50"
            }
            5 -> {
                "50 ~ 60"
            }
            6 -> {
                "60 ~ 70"
            }
            7 -> {
                "70 ~ 80"
            }
            8 -> {
                "80 ~ 90"
            }
            9, 10 -> {
                "90 ~ 100"
            }
            else -> {
                "0 ~ 10"
            }
        }
    }


    /**
     * The tab strip always scrolls so the item's group sits at the left edge. The highlight only
     * moves when the filter list is idle, so during a scroll it waits for onScrollStateChanged.
     * The false and true payloads rebind the old and new tab as unselected and selected.
     */
    override fun onFilterChanged(filterItem: FilterItem) {
        val position = viewModel.groupIndexOf(filterItem)
        (mBinding.filterTab.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            position,
            0
        )
        if (mBinding.filterRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            mBinding.adjustItem?.let {
                val groupPosition = viewModel.groupIndexOf(filterItem)
                if (it.selectedPosition != groupPosition) {
                    it.notifyItemChanged(it.selectedPosition, false)
                    it.notifyItemChanged(groupPosition, true)
                    it.selectedPosition = groupPosition
                }
            }
        }
    }

    /**
     * Jumps the list to the first filter of the chosen group. An unknown group gives -1, which is
     * coerced to 0, so the list goes to its start.
     */
    override fun onNameSelected(filterGroupName: String) {
        val index = viewModel.filterItems.indexOfFirst { filterGroupName == it.filterInfo.elementGroupName }
            .coerceAtLeast(0)
        (mBinding.filterRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            index,
            0
        )
        // the params are built here, but no event is sent
        mapOf("tag_name" to filterGroupName)
    }

    /**
     * Reports the raw seek bar progress, not the 0 to 1 fraction, and requires a current filter
     * item.
     */
    override fun getFeatureOperations(): List<FeatureOperation> {
        val name = viewModel.currentFilterItem.value!!.filterInfo.elementName
        val progress = mBinding.seekBar.progress
        return (listOf(FeatureOperation(name, progress.toFloat())))
    }



    /**
     * When applyState is true, saving is replaced by an unlock dialog for the current item. Before
     * it opens, the item's current effectState is copied into previousState.
     */
    override fun onShow() {
        if (viewModel.applyState.value == true) {
            if (viewModel.currentFilterItem.value != null) {
                viewModel.currentFilterItem.value!!.previousState = viewModel.currentFilterItem.value!!.effectState
            }

            UnlockDialog.newInstance(
                viewModel.currentFilterItem.value!!.downloadable!!,
                viewModel.currentFilterItem.value!!.previewUri.toString(),
                "",
                UnlockDialogType.DialogBottom
            ).apply {
                downloadCallback = FilterDownloadListener(this@FilterEditorFragment)
            }.show(activity!!.supportFragmentManager, "unlock")
        } else {
            // Otherwise the edit is committed: analytics first, then the image is applied and the
            // fragment navigates up.
            super.onShow()
            FlurryAgent.logEvent("filter_save_click", mapOf())
            if (viewModel.currentFilterItem.value != null) {
                FilterManager.getInstance().apply {
                    if (isAvailable(viewModel.currentFilterItem.value?.filterInfo!!)) {
                        // the event name and its params are built here, but no event is sent
                        "xxx_click".replace("xxx", "feature_save_pro_freetoday")
                        mapOf("effects_type" to viewModel.currentFilterItem.value?.filterInfo?.downloadType!!)
                    }
                }
            }

            if (viewModel.groupIndexOf(viewModel.currentFilterItem.value!!) == 1) {
                FlurryAgent.logEvent(
                    "filter_1st_item_output",
                    hashMapOf(
                        "name" to viewModel.currentFilterItem.value!!.filterInfo.elementName,
                        "type" to viewModel.currentFilterItem.value!!.filterInfo.elementGroupName,
                        "itemOrder" to viewModel.indexOfFilter(viewModel.currentFilterItem.value!!).toString()
                    )
                )
            }
            val typeOrder = viewModel.groupIndexOf(viewModel.currentFilterItem.value!!).toString()
            FlurryAgent.logEvent(
                "filter_item_output",
                hashMapOf(
                    "name" to viewModel.currentFilterItem.value!!.filterInfo.elementName,
                    "type" to viewModel.currentFilterItem.value!!.filterInfo.elementGroupName,
                    "typeOrder" to typeOrder,
                    "itemOrder" to viewModel.currentFilterItem.value!!.filterInfo.elementShowName.substring(
                        viewModel.currentFilterItem.value!!.filterInfo.elementShowName.length - 1
                    ),
                    "value" to mBinding.seekBar.getRange()
                )
            )

            BillingItem.BindingHelpers.trackFeature("Filter")
            // Sets the current filter, with its current strength, on the image right before
            // applyEditFromView reads from it.
            mBinding.image.setFilter(lutFilter)
            // The fragment navigates up only when applying the edit reports success.
            if (applyEditFromView(mBinding.image, "filter")) {
                NavigationUtils.navigateUp2(this)
                logFilterDuration()
            }
        }
    }

    /**
     * Converts the time since onActivityCreated to seconds and hands it to formatRangeLabel with
     * bounds 0 to 120 in steps of 10. For example, 34.5 seconds is labelled against those bounds.
     */
    private fun logFilterDuration() {
        // the params are built here, but no event is sent
        mapOf(
            "Duration" to RangeFormatKt.formatRangeLabel((System.currentTimeMillis() - startTimeMillis) / 1000f,
                0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120)
        )
    }

    /**
     * Requires a current filter item; only items with group index 1 are logged.
     */
    private fun logFirstItemApply() {
        if (viewModel.groupIndexOf(viewModel.currentFilterItem.value!!) == 1) {
            FlurryAgent.logEvent(
                "filter_1st_item_apply",
                hashMapOf(
                    "name" to viewModel.currentFilterItem.value!!.filterInfo.elementName,
                    "type" to viewModel.currentFilterItem.value!!.filterInfo.elementGroupName,
                    "itemOrder" to viewModel.indexOfFilter(viewModel.currentFilterItem.value!!).toString()
                )
            )
        }
    }

    override fun onHide() {
        super.onHide()
        FlurryAgent.logEvent("filter_exit_click", mapOf())
        logFilterDuration()
    }

    /**
     * Converts the slider position to a fraction, so 30 of 100 gives 0.3. It then asks for a
     * redraw without saving anything; onStopTrackingTouch saves the value. Clearing
     * pendingEffectId keeps a later download from replacing the filter being adjusted.
     */
    override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int) {
        pendingEffectId = null
        val realProgress = progress.toFloat() / seekBar.maxProgress
        lutFilter?.setIntensity(realProgress)
        GLImageView.SurfaceRenderer.requestRender(mBinding.image.surfaceCallback)
    }

    override fun onStartTrackingTouch(seekBar: CustomSeekBar) {
        FlurryAgent.logEvent("filter_bar_slide", mapOf())
    }

    /**
     * Stores the final fraction under the current filter's name, so returning to that filter
     * restores its strength.
     */
    override fun onStopTrackingTouch(seekBar: CustomSeekBar) {
        if (viewModel.currentFilterItem.value != null)
            lutIntensities[viewModel.currentFilterItem.value!!.filterInfo.elementName] =
                (seekBar.progress.toFloat() / seekBar.maxProgress)
    }


    /**
     * The event is logged before the visibility check, so each call logs it even when the bar is
     * already shown. clearAnimation stops any fade-out still running.
     */
    private fun showIntensityBar() {
        FlurryAgent.logEvent("filter_bar_show", mapOf())
        mBinding.seekBar.clearAnimation()
        if (mBinding.seekBar.visibility == View.VISIBLE)
            return
        val anim = AlphaAnimation(0f, 1f).apply {
            duration = 200
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {

                }

                override fun onAnimationStart(animation: Animation) {
                    // The bar becomes visible as soon as the fade-in starts, so it can be seen for
                    // the whole animation.
                    mBinding.seekBar.visibility = View.VISIBLE
                }

            })
        }
        mBinding.seekBar.startAnimation(anim)
    }

    /**
     * Returns early when the bar is already invisible, so repeated calls do not restart the fade.
     */
    private fun hideIntensityBar() {
        mBinding.seekBar.clearAnimation()
        if (mBinding.seekBar.visibility == View.INVISIBLE)
            return
        val anim = AlphaAnimation(1f, 0f).apply {
            duration = 200
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    // Visibility is changed only when the 200 ms fade ends, so the bar stays laid
                    // out while it fades.
                    mBinding.seekBar.visibility = View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animation) {

                }

            })
        }
        mBinding.seekBar.startAnimation(anim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Removes the scroll listener registered in onActivityCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBinding.filterRecyclerView.removeOnScrollListener(filterOnScrollListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
