/*
 * Shows the camera's filter strip and its category tabs side by side, keeps the two in step, and
 * sends the chosen filter and its strength to view models shared with the parent fragment. Both
 * lists are built once from FilterManager's camera groups, with a no-filter entry first. Because
 * filterAdapter is built eagerly, this happens when the fragment object is created, not in
 * initView. Taps, auto-selection after a state change, and each isTakingPhoto value all end in
 * selectFilter. Strength is kept per filter in BeautyPrefs.store, keyed by element name, with a
 * default of 100.
 */
package com.camera.photoeditor.camera

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.binding.BillingItem
import app.bitmap.ScreenMetrics
import app.collage3.FilterManager
import app.databinding.AdjustSeekBarBinding
import app.edit.adapter.BothCornersEffectItem
import app.edit.adapter.EffectItemDelegate
import app.edit.adapter.FilterItem
import app.edit.adapter.LeftCornersEffectItem
import app.edit.adapter.RightCornersEffectItem
import app.edit.menu.effect.CloseAction
import app.edit.menu.effect.EffectAction
import app.edit.menu.effect.EffectItem
import app.edit.menu.effect.EventAction
import app.edit.menu.effect.OriginalElement
import app.filter.anim.ItemSpacingDecoration
import app.bratanix.BeautyPrefs
import app.bratanix.CameraViewModel
import app.bratanix.CameraViewModel2
import app.bratanix.FilterItemClickListener
import app.bratanix.FilterScrollListener
import app.filter.tab.FilterGroupItem
import com.camera.photoeditor.edit.bean.FilterInfo
import com.camera.photoeditor.edit.bean.LifecycleEventItemListener
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import com.tencent.mmkv.MMKV
import eu.davidea.flexibleadapter.FlexibleAdapter
import java.util.Collections
import photo.collage.cn.R
import u0.a.i.analytics.Analytics

/**
 * The binding holds leftRecycler for filters, rightRecycler for categories, a seek bar, an icon
 * and a divider.
 */
class FilterListFragment : CameraBottomFragment<AdjustSeekBarBinding>() {

    /**
     * 当前选中的 filter.
     */
    private var selectedInfo: FilterInfo? = null

    /**
     * Both view models are scoped to the parent fragment, so selectedFilter, lookupFilter and
     * paramsByType are shared with anything else that scopes them to the same parent.
     */
    private val filterViewModel by viewModels<CameraViewModel2>({ requireParentFragment() })
    private val effectViewModel by viewModels<CameraViewModel>({ requireParentFragment() })

    /**
     * ORIGINAL is at index 0 and the camera groups follow in FilterManager's order. An index here
     * is both the tab position in tabAdapter and the category index stored in each FilterItem.
     */
    val categories: List<OriginalElement> by lazy {
        mutableListOf<OriginalElement>().apply {
            add(OriginalElement.ORIGINAL)
            @Suppress("UNCHECKED_CAST")
            addAll(FilterManager.getInstance().cameraGroupList.value as List<OriginalElement>)
        }
    }

    /**
     * This flat list backs the filter strip, with one entry per adapter position: position 0 is
     * the no-filter entry, then each category's expanded filters in category order. The last flag
     * compares against category.elements, not the expanded list. Example: if a category at index 1
     * has 3 elements, its third item gets category 1, item 2, first false, last true.
     */
    val filterItems: List<FilterItem> by lazy {
        mutableListOf<FilterItem>().apply {
            add(
                FilterItem(
                    FilterInfo.NO_FILTER, 0, 0,
                    true,
                    true,
                    OriginalElement.ORIGINAL.barColor, null, 0f, 0f
                )
            )
            categories.forEachIndexed { category_i, category ->
                addAll(
                    FilterManager.getInstance().expandGroup(category).mapIndexed { item_i, filter ->
                        FilterItem(
                            filter, category_i, item_i,
                            item_i == 0,
                            item_i == category.elements.lastIndex,
                            category.barColor, null, 0f, 0f
                        )
                    }
                )
            }
        }
    }

    /**
     * Index into filterItems of the current filter. It starts at 1, the first entry after the
     * no-filter item, and is where the isTakingPhoto walk begins.
     */
    private var selectedIndex: Int = 1
    /**
     * Category name of the first visible filter at the last scroll, so the tab only moves when
     * that name changes.
     */
    private var lastTabName: String = ""
    /**
     * Not assigned in this class; compared by name when an item's state changes.
     */
    var autoSelectName: String = ""
    /**
     * Position still to be scrolled to in leftRecycler, or -1 when none; onHiddenChanged consumes
     * it.
     */
    private var scrollTarget: Int = -1

    /**
     * Attached to every filter item through LifecycleEventItemListener, so item download and state
     * events come back here.
     */
    private val itemListener = object : EffectItem.EffectItemListener {
        override fun onDownloadProgress(item: EffectItem, progress: Int) {
            Log.d("FilterListFragment", "onDownloadUpdate: $item  $progress")
            if (item is FilterItem) {
                refreshItem(item)
            }
        }

        override fun onStateChanged2(
            item: EffectItem,
            previous: EffectAction,
            current: EffectAction
        ) {
            Log.d("FilterListFragment", "onStateChange: $item ")
            if (item is FilterItem) {
                refreshItem(item)
                // A change from EventAction to CloseAction is the only transition that can
                // auto-select; TextUtils.equals also treats two null names as equal.
                if (current is CloseAction && previous is EventAction) {
                    if (TextUtils.equals(item.name, autoSelectName)) {
                        selectFilter(item, "auto")
                    }
                    if (item.isVip()) {
                        val stats = mapOf(
                            "name" to item.filterInfo.elementName,
                            "type" to item.filterInfo.elementGroupName,
                            "itemOrder" to item.sortOrder.toString(),
                            "from" to "camera"
                        )
                    }
                }
            }
        }

        override fun onEffectRefresh(item: EffectItem) {
            Log.d("FilterListFragment", "onEffectItemClick: $item")
            if (item is FilterItem) {
                selectFilter(item, "user_click")
                reportApply(item, "user_click")
            }
        }
    }

    /**
     * Each item gets the shared listener before it is wrapped, and the wrapper follows the two
     * flags as the inline comments describe. An item that is both first and last gets
     * BothCornersEffectItem, for example a one-element category or the no-filter entry, which
     * passes true for both. Adapter positions match filterItems indices one to one, which
     * refreshItem and selectFilter rely on.
     */
    val filterAdapter: FlexibleAdapter<EffectItemDelegate> = run {
        val items = filterItems.map { it.apply { listener = LifecycleEventItemListener(this@FilterListFragment, itemListener) } }
        val delegates = items.map {
            val isFirst = it.selectable // category first item, segment this category item with space
            val isLast = it.visible // category last item
            when {
                isFirst && isLast -> BothCornersEffectItem(it)
                isFirst -> LeftCornersEffectItem(it)
                isLast -> RightCornersEffectItem(it)
                else -> EffectItemDelegate(it)
            }
        }
        FlexibleAdapter(delegates, null)
    }

    private val filterListener by lazy {
        FilterItemClickListener(this)
    }

    private val filterScrollListener by lazy {
        FilterScrollListener(this)
    }


    /**
     * Wires both adapters, the seek bar, the strip-to-tab scroll sync and the isTakingPhoto walk.
     * Both adapters already exist because they are created with the fragment.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        filterAdapter.addListener(filterListener)


        tabAdapter.addListener(filterScrollListener)

        // filter 列表
        mBinding.leftRecycler.adapter = filterAdapter
        // category 列表
        mBinding.rightRecycler.adapter = tabAdapter

        // 给每个filter item加上 space
        mBinding.leftRecycler.addItemDecoration(
            ItemSpacingDecoration(
                0,
                ScreenMetrics.dpToPx(12f),
                filterItems.size - 1
            )
        )

        // 返回 Menu
        mBinding.icon.setOnClickListener {
            Collections.singletonMap("feature", "down")
            // Hands control back to the parent fragment with the Menu key.
            notifyParentFragment("Menu")
        }

        // seekbar 滑动.
        mBinding.seekBar.setListener(object : CustomSeekBar.SeekBarListener {
            override fun onStartTrackingTouch(seekBar: CustomSeekBar) {
                Analytics.logEvent("filter_bar_slide", statsParams)
            }

            // Every progress step reapplies the LUT at progress/100, e.g. 40 gives intensity 0.4;
            // with no selection the path is set to null.
            override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int) {
                applyIntensity(selectedInfo, progress)
            }

            // Only the final value is stored, keyed by element name; selectFilter reads it back
            // with a default of 100.
            override fun onStopTrackingTouch(seekBar: CustomSeekBar) {
                selectedInfo?.let { filter ->
                    BeautyPrefs.store.encode(
                        filter.elementName, seekBar.progress
                    )
                }
            }
        })

        // The category of the first visible filter decides which tab is selected.
        mBinding.leftRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                var change = false
                if (firstPosition >= 0) {
                    val itemData = filterAdapter.getItem(firstPosition)?.itemData
                    if (itemData is FilterItem) {
                        val tabPosition = itemData.parentType
                        if (TextUtils.isEmpty(lastTabName) || lastTabName != tabPosition) {
                            lastTabName = tabPosition
                            change = true
                        }
                    }
                }
                // The loop does not stop at a match, so if two categories shared a name the last
                // one would end up selected.
                if (change) {
                    val categoryIds = categories.map { it.elementName }
                    (0 until categoryIds.size).forEach { index ->
                        if (categoryIds[index] == lastTabName) {
                            scrollTabTo(index)
                        }
                    }
                }
            }
        })
        // Walks from selectedIndex through filterItems, backward for true and forward for false,
        // wrapping at both ends, to the next item whose effectState is a CloseAction. Example with
        // 5 items, selectedIndex 4 and false: it tries 0, then 1, and so on. If nothing else
        // qualifies, the walk returns to selectedIndex and stops, reselecting it only if that item
        // qualifies itself.
        effectViewModel.isTakingPhoto.observe(this, Observer<Boolean> { value ->
            var hit = selectedIndex
            while (true) {
                if (value) {
                    hit--
                    if (hit < 0) {
                        hit = filterItems.size - 1
                    }
                } else {
                    hit++
                    if (hit >= filterItems.size) {
                        hit = 0
                    }
                }
                // previousState is overwritten on every item visited, not only the one selected.
                filterItems[hit].apply {
                    previousState = effectState
                }
                if (filterItems[hit].effectState is CloseAction) {
                    selectFilter(filterItems[hit], "user_click")
                    // Kept so onHiddenChanged can scroll here again if the fragment is hidden at
                    // this moment.
                    scrollTarget = hit
                    // 先选择, 后滚动.
                    lifecycleScope.launchWhenResumed {
                        mBinding.leftRecycler.scrollToPosition(hit)
                    }

                    break
                }
                if (hit == selectedIndex) {
                    break
                }
            }
            // Only the first emission calls selectMenu; the flag is never set back to true here.
            if (needsAutoSelect) {
                filterViewModel.selectMenu("Filter")
                needsAutoSelect = false
            }
        })
    }

    private fun reportApply(item: FilterItem, from: String) {
        val stats1 = mapOf(
            "effects_type" to "filter",
            "apply_way" to from
        )

        val stats = mapOf(
            "type" to item.filterInfo.elementGroupName,
            "apply_way" to from,
            "item_name" to item.filterInfo.elementName,
            "from" to "camera"
        )
    }

    /**
     * Points lookupFilter at the filter's LUT and sets strength to progress/100, e.g. 100 gives
     * 1.0. It then records or removes the lookup entry in paramsByType. The elvis branch only runs
     * when info is null, because apply returns its non-null receiver.
     */
    private fun applyIntensity(info: FilterInfo?, progress: Int) {
        filterViewModel.apply {
            val value = progress.toFloat()
            lookupFilter.apply {
                setPath(info?.lutUri)
                setIntensity(value / 100f)
            }
            info?.apply {
                paramsByType["lookup"] = mutableMapOf(
                    "type" to elementGroupName,
                    "item_name" to elementName
                )
            } ?: apply {
                paramsByType.remove("lookup")
            }
        }
    }


    private val statsParams = Collections.singletonMap("from", "camera")

    /**
     * Works on three timings. The preview intensity and the remembered name are written at once.
     * The list selection, tab scroll and seek bar wait until the fragment is at least STARTED, and
     * selectedFilter is published once it is CREATED.
     */
    private fun selectFilter(item: FilterItem, userway: String) {
        // 显示seekbar.
        // 传递filter到 预览 .

        reportApply(item, userway)

        this.selectedInfo = item.filterInfo

        // select filter item
        lifecycleScope.launchWhenStarted {
            // Found by equality inside the coroutine; selectedIndex then seeds the next
            // isTakingPhoto walk.
            val position = filterItems.indexOf(item)
            selectedIndex = position

            // Tapping the already selected filter toggles the seek bar instead of reselecting,
            // except for the no-filter entry, which always hides it.
            if (filterAdapter.isSelected(position)) {
                // filter click again
                if (FilterInfo.NO_FILTER != item.filterInfo) {
                    if (mBinding.seekBar.visibility == View.VISIBLE) hideSeekBar() else showSeekBar()
                } else hideSeekBar()
            } else {
                // new effect
                for (index in 0 until categories.size) {
                    // Only the first category with a matching name is selected.
                    if (categories[index].elementName == item.parentType) {
                        scrollTabTo(index)
                        break
                    }
                }

                filterAdapter.apply {
                    clearSelection()
                    toggleSelection(position)
                    // 更新
                    notifyDataSetChanged()

                    if (FilterInfo.NO_FILTER == item.filterInfo) {
                        hideSeekBar()
                    } else {
                        showSeekBar()
                        mBinding.seekBar.apply {
                            // selectedInfo is only ever assigned non-null filterInfo values, so
                            // the !! holds; a filter never adjusted starts at 100.
                            progress = BeautyPrefs.store.decodeInt(selectedInfo!!.elementName, 100)
                        }
                    }

                    if (item.type == 1) {
                        mapOf(
                            "name" to item.filterInfo.elementName,
                            "type" to item.filterInfo.elementGroupName,
                            "itemOrder" to item.sortOrder.toString(),
                            "from" to "camera"
                        )
                    }
                }
            }
        }

        // Stored under pre_select_filter in the default MMKV instance on every selection, the
        // no-filter entry included.
        keyValueStore.encode(PRE_SELECT_FILTER_KEY, item.name)

        lifecycleScope.launchWhenCreated {
            // Reads selectedInfo when the block runs, so if a later selection came first it
            // publishes the newer one.
            effectViewModel.selectedFilter.value = selectedInfo
        }

        applyIntensity(selectedInfo, BeautyPrefs.store.decodeInt(selectedInfo!!.elementName, 100))
    }

    private val keyValueStore: MMKV = MMKV.defaultMMKV()
    private val PRE_SELECT_FILTER_KEY = "pre_select_filter"

    private var needsAutoSelect = true
    /**
     * Single-selects the tab at position, which equals the category index, and scrolls the right
     * list to it.
     */
    fun scrollTabTo(position: Int) {
        tabAdapter.clearSelection()
        tabAdapter.toggleSelection(position)
        tabAdapter.notifyDataSetChanged()
        BillingItem.BindingHelpers.scrollToPosition(mBinding.rightRecycler, position)
    }

    /**
     * 二级tab
     */
    private val tabAdapter =
        FlexibleAdapter<FilterGroupItem>(categories.map { FilterGroupItem(it) }, null)

    override fun onViewDestroyed() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d("FilterListFragment", "onAttach: ")
    }

    /**
     * Sets the divider's height to the given pixel value.
     */
    override fun applySheetHeight(height: Int) {
        // fill the rest
        mBinding.divider.apply {
            val params = layoutParams as ViewGroup.LayoutParams
            params.height = height
            layoutParams = params
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_filter_list
    }

    fun initData() {
    }

    /**
     * Returns early when already visible, so the show event is logged only when the bar actually
     * appears.
     */
    private fun showSeekBar() {
        if (mBinding.seekBar.visibility == View.VISIBLE) {
            return
        }
        // Alpha is reset at the start so the fade always runs from 0 to 1 over 200 ms. The bar is
        // made visible before the fade starts.
        mBinding.seekBar.alpha = 0f
        mBinding.seekBar.visibility = View.VISIBLE
        mBinding.seekBar.animate()
            .alpha(1.0F)
            .setDuration(200L)
            .withStartAction { mBinding.seekBar.alpha = 0f }
            .withEndAction { mBinding.seekBar.visibility = View.VISIBLE }
            .start()
        Analytics.logEvent("filter_bar_show", statsParams)
    }


    /**
     * Fades from 1 to 0 over 200 ms and only then sets GONE, so during the fade the bar still
     * reads VISIBLE to showSeekBar and to the click-again toggle.
     */
    private fun hideSeekBar() = if (mBinding.seekBar.visibility == View.GONE) {
        // 已经隐藏
    } else {
        mBinding.seekBar.animate()
            .alpha(0f)
            .setDuration(200L)
            .withStartAction { mBinding.seekBar.alpha = 1f }
            .withEndAction { mBinding.seekBar.visibility = View.GONE }
            .start()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again with a pending position, the strip scrolls there once
        // RESUMED, and the position is cleared.
        if (!hidden && scrollTarget != -1) {
            lifecycleScope.launchWhenResumed {
                mBinding.leftRecycler.scrollToPosition(scrollTarget)
                scrollTarget = -1
            }
        }
    }

    /**
     * Relies on filterItems and filterAdapter sharing positions; the state payload is passed with
     * the change so the row can update partially.
     */
    private fun refreshItem(filterItem: FilterItem) {
        val position = filterItems.indexOf(filterItem)
        filterAdapter.notifyItemChanged(position, "state")
    }
}
