/*
 * Shows sticker groups as a tab strip above a swipeable pager with one grid per non-empty group,
 * and keeps the selected tab and the current page in step. A grid click records the element as
 * selected and starts its download. When the element's listener later reports a finished download
 * or a refresh for that element, onStickerSelected switches it on or off and pushes it to the
 * parent fragment's shared view model. selectedItem and previousItem are shared by these callbacks
 * and the clear button, and refreshEffectItem redraws every grid cell that shows the same element.
 */
package com.camera.photoeditor.camera

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ViewPagerBinding
import app.editor.group.SpaceFootItem
import app.edit.menu.effect.CloseAction
import app.edit.menu.effect.EffectAction
import app.edit.menu.effect.EffectItem
import app.edit.menu.effect.EventAction
import app.bratanix.CameraViewModel2
import app.bratanix.BrataNixViewModel
import app.bratanix.StickerListAdapter
import app.filter.tab.BrataNixGroupItem
import app.filter.tab.StickerListItem
import app.sticker.download.BrataNixElement
import app.billing.binding.BillingItem
import app.bitmap.ScreenMetrics
import com.camera.photoeditor.edit.bean.LifecycleEventItemListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import photo.collage.cn.R

class BrataNixListFragment : CameraBottomFragment<ViewPagerBinding>() {

    private val stickerViewModel by viewModels<BrataNixViewModel>()

    /**
     * Scoped to the parent fragment, so the chosen element is seen by the camera host and not only
     * by this fragment.
     */
    private val sharedViewModel by viewModels<CameraViewModel2>(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Last element clicked in a grid; download callbacks auto-apply only when they match it.
     */
    private var selectedItem: BrataNixElement? = null
    /**
     * Element last passed to onStickerSelected; only one stays applied, so choosing a different
     * one switches this one off first.
     */
    private var previousItem: BrataNixElement? = null

    override fun getLayoutId() = R.layout.view_bratanix_list

    override fun resetState() {
    }

    override fun applySheetHeight(height: Int) {
        mBinding.divider.updateLayoutParams {
            this.height = height
        }
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        // The selection mode is set before the stored tab is toggled, so the saved index is
        // restored as the current selection.
        tabAdapter.setMode(1)
        tabAdapter.toggleSelection(stickerViewModel.selectedTabIndex())
        tabAdapter.addListener(tabClickListener)

        // All page adapters share one click listener, which looks the item up on the pager's
        // current page, so a position is only resolved against the visible grid.
        for (adapter in pageAdapter.adapters) {
            adapter.addListener(itemClickListener)
            adapter.setMode(1)
        }

        mBinding.list.adapter = tabAdapter
        mBinding.pager.adapter = pageAdapter
        // Passing false opens directly on the saved tab without a scroll animation.
        mBinding.pager.setCurrentItem(stickerViewModel.selectedTabIndex(), false)
        // Keeps up to five pages on each side alive, so grids that are off screen still receive
        // the notifyItemChanged calls from refreshEffectItem.
        mBinding.pager.offscreenPageLimit = 5

        // Swipes go through the same selectTab and reportVisibleRange pair that a click on the
        // current tab uses.
        mBinding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
                reportVisibleRange(position)
            }
        })

        // Clear button: removes the element from the shared model and marks both remembered
        // elements not allowed; when both hold the same object, it is refreshed twice.
        mBinding.image.setOnClickListener {
            sharedViewModel.setBrataNix(null)
            selectedItem?.also {
                it.allowed = false
                pageAdapter.refreshItem(it)
            }
            previousItem?.also {
                it.allowed = false
                pageAdapter.refreshItem(it)
            }
        }
    }

    /**
     * Stores the position, narrows the tab selection to this one position, redraws the whole strip
     * and scrolls it so the tab is visible.
     */
    private fun selectTab(position: Int) {
        stickerViewModel.selectedTab = position
        tabAdapter.clearSelection()
        tabAdapter.toggleSelection(position)
        tabAdapter.notifyDataSetChanged()
        BillingItem.BindingHelpers.scrollToPosition(mBinding.list, position)
    }

    /**
     * Lazy, so the view model's groups are first read in initView; tab positions and page
     * positions are used interchangeably elsewhere.
     */
    private val tabAdapter by lazy {
        FlexibleAdapter(
            stickerViewModel.allGroups.map(::BrataNixGroupItem), null
        )
    }

    /**
     * Builds one adapter per non-empty group in the map's iteration order, each ending with a 65dp
     * footer spacer; every element's listener is replaced with a wrapper built from this fragment
     * and effectItemListener.
     */
    private val pageAdapter by lazy {
        StickerListAdapter(
            stickerViewModel.groupedStickers.filter {
                it.value.isNotEmpty()
            }.map {
                FlexibleAdapter(
                    it.value.map { item ->
                        item.listener = LifecycleEventItemListener(
                            this, effectItemListener
                        )
                        if (isHotSticker(item)) {
                            if (isThirdPartySticker(item)) {
                                mapOf("item_name" to item.elementName)
                            }
                        }
                        StickerListItem(item)
                    } + SpaceFootItem(0, ScreenMetrics.dpToPx(65f), 1), null
                )
            }, stickerViewModel
        )
    }

    /**
     * Each event from a sticker element redraws all cells that show it.
     */
    private val effectItemListener = object : EffectItem.EffectItemListener {

        override fun onDownloadProgress(effectItem: EffectItem, progress: Int) {
            if (effectItem is BrataNixElement) {
                refreshEffectItem(effectItem)
            }
        }

        override fun onStateChanged2(
            effectItem: EffectItem, oldEffectState: EffectAction, newEffectState: EffectAction
        ) {
            if (effectItem is BrataNixElement) {
                refreshEffectItem(effectItem)
                // A move from an event state to a close state is treated as a finished download,
                // and the sticker is applied only when it is also the clicked element.
                if (newEffectState is CloseAction && oldEffectState is EventAction) {
                    //auto apply this sticker
                    selectedItem?.takeIf {
                        // Matches the callback's name against the selected element's elementName.
                        TextUtils.equals(effectItem.name, it.elementName)
                    }?.also {
                        reportApplyEvent(effectItem, "auto")
                        onStickerSelected(effectItem)
                    }
                }
            }
        }

        // A refresh is always reported as a user click, but it applies the sticker only when
        // elementName matches the last click.
        override fun onEffectRefresh(effectItem: EffectItem) {
            if (effectItem is BrataNixElement) {
                reportApplyEvent(effectItem, "user_click")
                if (selectedItem?.elementName == effectItem.elementName) {
                    onStickerSelected(effectItem)
                }
            }
        }
    }

    /**
     * stickerGroups maps a name to every tab and item position holding that element, so a sticker
     * listed in several groups is redrawn in each; if there is no entry, nothing is redrawn. The
     * "state" payload asks for a partial rebind.
     */
    private fun refreshEffectItem(effectItem: BrataNixElement) {
        pageAdapter.brataNixViewModel.stickerGroups[effectItem.name]?.forEach {
            pageAdapter.adapters[it.tabPos].notifyItemChanged(it.itemPos, "state")
        }
    }


    private val itemClickListener = FlexibleAdapter.OnItemClickListener { _, position ->
        pageAdapter.adapters[mBinding.pager.currentItem]
            .getItem(position)?.let { item ->
                (item as? StickerListItem)?.element?.let { element ->
                    if (element is BrataNixElement) {
                        // The group name is set from parentType before the element is stored and
                        // downloaded.
                        element.setElementGroupName(element.parentType)
                        selectedItem = element

                        mapOf("effects_type" to "bratanix")
                        mapOf(
                            "type" to element.parentType,
                            "item_name" to element.elementName
                        )
                        if (isHotSticker(element)) {
                            logHotEvent("bratanix_hot_click", element)
                            if (isThirdPartySticker(element)) {
                                logHotEvent("bratanix_hot_3rd_click", element)
                            }
                        }
                        // Selection is not applied here; the download's callbacks in
                        // effectItemListener lead to onStickerSelected.
                        element.startDownload(requireActivity())
                    }
                }
            }
        // false is returned whether or not the item was a sticker.
        false
    }

    /**
     * Works as a toggle: tapping A applies A, tapping B switches A off and applies B, and tapping
     * B again switches B off and clears the shared element.
     */
    private fun onStickerSelected(item: BrataNixElement) {
        //if another item is applied, disable it
        if (previousItem != null && previousItem!!.elementName != item.elementName) {
            previousItem!!.allowed = false
            pageAdapter.refreshItem(previousItem!!)
        }

        //record this as previous sticker
        previousItem = item

        if (item.allowed) {
            //click to disable
            item.allowed = false
            sharedViewModel.setBrataNix(null)
            pageAdapter.refreshItem(item)
        } else {
            //click to enable
            previousItem?.allowed = true
            sharedViewModel.setBrataNix(item)
            pageAdapter.refreshItem(item)

            if (isHotSticker(item)) {
                logHotEvent("bratanix_hot_apply", item)
                if (isThirdPartySticker(item)) {
                    logHotEvent("bratanix_hot_3rd_apply", item)
                }
            }

            // Elements with multiple parts post a tap-the-screen hint to the shared menuEvent.
            if (item.hasMultipleElements()) {
                sharedViewModel.menuEvent.value =
                    getString(R.string.bratanix_click_screen_tips)
            }
        }

        // Also redraws every other cell that shows this element, beyond the single refreshItem
        // above.
        refreshEffectItem(item)
    }

    /**
     * Only the first page is reported. It takes the pager's first child as a RecyclerView and that
     * list's first child; the inner view must use a GridLayoutManager or the cast throws. Either
     * position can be -1 when no item is fully visible.
     */
    private fun reportVisibleRange(position: Int) {
        if (position == 0) {
            // hand the fully visible item range of the first page to the adapter
            (mBinding.pager.getChildAt(0) as? RecyclerView)
                ?.layoutManager?.findViewByPosition(0)
                ?.let { it as? RecyclerView }
                ?.also { recyclerView ->
                    val start = (recyclerView.layoutManager as GridLayoutManager)
                        .findFirstCompletelyVisibleItemPosition()
                    val end = (recyclerView.layoutManager as GridLayoutManager)
                        .findLastCompletelyVisibleItemPosition()
                    pageAdapter.reportVisibleItems(start, end)
                }
        }
    }

    /**
     * A tap on the current tab fires no page change, so it reselects and reports directly. Any
     * other tab only moves the pager, and onPageSelected does the rest.
     */
    private val tabClickListener = FlexibleAdapter.OnItemClickListener { _, position ->
        if (mBinding.pager.currentItem == position) {
            selectTab(position)
            reportVisibleRange(position)
        } else {
            mBinding.pager.setCurrentItem(position, true)
        }
        false
    }

    /**
     * Uses the same non-empty filter as pageAdapter and clears every element's listener, so none
     * keeps the wrapper that holds this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        stickerViewModel.groupedStickers.filter {
            it.value.isNotEmpty()
        }.forEach { entry ->
            entry.value.forEach {
                it.listener = null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewDestroyed() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    companion object {
        @JvmStatic
        fun isHotSticker(element: BrataNixElement): Boolean {
            // An element counts as hot only when its type is 0 and it belongs to the "hot" parent
            // group.
            return element.type == 0 && element.parentType == "hot"
        }

        @JvmStatic
        fun isThirdPartySticker(element: BrataNixElement): Boolean {
            return element.origin == 2
        }

        @JvmStatic
        fun logHotEvent(event: String, element: BrataNixElement) {
            mapOf("item_name" to element.elementName)
        }

        private fun reportApplyEvent(element: BrataNixElement, applyWay: String) {
            mapOf(
                "type" to element.parentType,
                "apply_way" to applyWay,
                "item_name" to element.elementName
            )

            mapOf(
                "effects_type" to "bratanix",
                "apply_way" to applyWay
            )
        }
    }
}
