/*
 * Shows a sticker library as two linked lists: a bottom strip of groups and a main list of
 * stickers. Tapping a group scrolls the main list to that group's first sticker, looked up in
 * scrollOffsets, and marks the group selected. Tapping a sticker starts its download and moves the
 * single selected row. Download progress and state changes return through effectListener, which
 * redraws the matching row and applies the sticker by publishing it on the view model shared with
 * the parent fragment. Observers registered in initView feed list contents and scroll position,
 * and the back callback is enabled only while the fragment is visible.
 */
package com.camera.photoeditor.edit.ui.sticker

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.get
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet
import app.bitmap.EffectAnalytics
import app.bitmap.NavigationUtils
import app.billing.BillingRepository
import app.databinding.StickerDetailBinding
import app.edit.adapter.TypedListAdapter
import app.edit.menu.effect.CloseAction
import app.edit.menu.effect.EffectAction
import app.edit.menu.effect.EffectItem
import app.edit.menu.effect.EffectLockUtil
import app.edit.menu.effect.EventAction
import app.edit.menu.effect.StickerInfoItem
import app.edit.sticker.EditorFilterTracker
import app.edit.sticker.group.StickerDetailItem
import app.editor.group.StickerGroupDetailItem
import app.edit.sticker.ui.ScrollPositionObserver
import app.edit.sticker.ui.StickerGroupViewModel
import app.edit.sticker.ui.StickerListObserver
import app.edit.sticker.ui.StickerResetObserver
import app.edit.sticker.ui.StickerScrollAction
import app.edit.sticker.ui.StickerScrollListener
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.edit.EditActivity
import com.flurry.android.FlurryAgent
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

class StickerDetailFragment : BaseFragment<StickerDetailBinding>() {

    /**
     * Scoped to the parent fragment so that the parent and this fragment share one instance; the
     * cast throws if there is no parent fragment.
     */
    val viewModel: StickerGroupViewModel by viewModels(
        ownerProducer = { parentFragment as ViewModelStoreOwner }
    )

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // While the callback is enabled it consumes every back press, but it navigates up only
            // when nothing has loaded and the parent is a StickerEditorFragment.
            if (!viewModel.hasLoaded) {
                if (parentFragment is StickerEditorFragment) {
                    NavigationUtils.navigateUp2(parentFragment as StickerEditorFragment)
                }
            }
        }
    }

    /** 底部分类 Item 点击事件，切换到相应的分类列表 */
    private val groupClickListener = FlexibleAdapter.OnItemClickListener { _, position ->
        val item = groupAdapter.getItem(position)
        if (item is StickerGroupDetailItem) {
            mapOf("type" to item.stickerGroup.group)
            scrollToItem(position)
            selectGroup(position)
        }
        false
    }

    /**
     * Three cases by where the group's first sticker sits. Example: visible rows 10..20 and offset
     * 14 scroll by the top of child 4, which brings that row to the top. At or above row 10 it
     * jumps with scrollToPosition, and past row 20 it uses scrollToPositionWithOffset(offset, 0).
     * With no scrollOffsets the target is row 0.
     */
    fun scrollToItem(position: Int) {
        val offset = scrollOffsets?.get(position) ?: 0
        val listView = mBinding.itemRecyclerView
        val layoutManager = listView.layoutManager
        if (layoutManager == null || layoutManager !is LinearLayoutManager) {
            return
        }
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        val lastPos = layoutManager.findLastVisibleItemPosition()

        if (offset <= firstPos) {
            listView.scrollToPosition(offset)
        } else if (offset <= lastPos) {
            // Child views are indexed from the first visible row, so subtracting firstPos gives
            // the on-screen child.
            val top = listView[offset - firstPos].top
            listView.scrollBy(0, top)
        } else {
            layoutManager.scrollToPositionWithOffset(offset, 0)
        }

    }

    /**
     * Clearing before toggling keeps at most one group selected; a tap on the group that is
     * already selected changes nothing.
     */
    fun selectGroup(position: Int) {
        if (!groupAdapter.selectedPositionsAsSet.contains(position)) {
            groupAdapter.clearSelection()
            groupAdapter.toggleSelection(position)
            groupAdapter.notifyDataSetChanged()
        }
    }

    /** 分类左端位置Map */
    @JvmField
    var scrollOffsets: List<Int>? = null

    /**
     * Remembers the highlighted sticker row so the next click can clear it.
     */
    private var selectedPosition = INITIAL_POSITION
    private var lastClickTime = -1L
    private val itemClickListener = FlexibleAdapter.OnItemClickListener { _, position ->
        val current = System.currentTimeMillis()
        // Clicks within 500 ms of the last accepted one are ignored; the starting value of -1 lets
        // the first click through.
        if (current - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis()
            val currentItem = itemAdapter.getItem(position)
            if (currentItem != null && currentItem is StickerDetailItem) {
                val itemWrap = currentItem
                if (itemWrap.sticker.isVip()) {
                    logStickerEvent(
                        "sticker_1st_item_click",
                        itemWrap.sticker
                    )
                }
                EffectAnalytics.logClick("sticker", itemWrap.sticker)
                itemWrap.sticker.startDownload(requireActivity())
                itemAdapter.let { adapter ->
                    adapter.removeSelection(selectedPosition)
                    adapter.toggleSelection(position)
                    adapter.notifyItemChanged(selectedPosition)
                    selectedPosition = position
                    adapter.notifyItemChanged(position)
                }
            }
        }
        false
    }
    @JvmField
    var effectListener: EffectItem.EffectItemListener =
        object : EffectItem.EffectItemListener {
            override fun onDownloadProgress(effectItem: EffectItem, progress: Int) {
                if (effectItem is StickerInfoItem) {
                    val index = findItemPosition(effectItem)
                    // The "progress" payload lets the row refresh only its progress rather than
                    // rebinding fully.
                    itemAdapter.notifyItemChanged(index, "progress")
                }
            }

            override fun onStateChanged2(
                effectItem: EffectItem, oldEffectState: EffectAction,
                newEffectState: EffectAction
            ) {
                if (effectItem is StickerInfoItem) {
                    val index = findItemPosition(effectItem)
                    itemAdapter.notifyItemChanged(index)
                    // Applies only on an EventAction to CloseAction transition and only while at
                    // least STARTED, so a change that arrives while stopped redraws the row but
                    // applies nothing.
                    if (newEffectState is CloseAction && oldEffectState is EventAction && lifecycle.currentState.isAtLeast(
                            Lifecycle.State.STARTED
                        )
                    ) {
                        applySticker(effectItem)
                    }
                }
            }

            // A refresh applies the sticker with no lifecycle check.
            override fun onEffectRefresh(effectItem: EffectItem) {
                if (effectItem is StickerInfoItem) {
                    applySticker(effectItem)
                }
            }
        }

    private fun applySticker(item: StickerInfoItem) {
        // Throws if the item has no downloadable.
        EffectLockUtil.markUsed(item.downloadable!!)
        // Publishing the item here is how the applied sticker reaches everything observing the
        // shared view model.
        viewModel.groupEvents.value = item
        if (item.isVip()) {
            logStickerEvent("sticker_1st_item_apply", item)
        }
        EffectAnalytics.logApply("sticker", item, false)
    }

    /** 底部滚动分类Adapter */
    @JvmField
    val groupAdapter = TypedListAdapter<IFlexible<*>>(emptyList())

    /** 主界面的列表Adapter */
    @JvmField
    val itemAdapter = TypedListAdapter<IFlexible<*>>(ArrayList())

    override fun getLayoutId(): Int = R.layout.fragment_sticker_detail
    override fun getPageName(): String = "sticker_detail_page"

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.fragment = this
        itemAdapter.mItemClickListener = itemClickListener
        // single selection mode
        groupAdapter.setMode(1)
        mBinding.groupRecyclerView.adapter = groupAdapter
        groupAdapter.mItemClickListener = groupClickListener
        mBinding.itemRecyclerView.addOnScrollListener(StickerScrollListener(this, StickerScrollAction(this)))
        // These observers use the fragment itself as lifecycle owner, not viewLifecycleOwner.
        viewModel.stickerGroups.observe(this, StickerListObserver<Any>(this))
        viewModel.selectedIndex.observe(this, ScrollPositionObserver<Any>(this))
        BillingRepository.getInstance().loadingState
            .observe(this, StickerResetObserver<Any>(this))
        // One transition set serves both entering and leaving: slide from the bottom combined with
        // a fade.
        val transition = TransitionSet().addTransition(Slide(Gravity.BOTTOM)).addTransition(Fade())
        enterTransition = transition
        exitTransition = transition
        EditorFilterTracker.track("stickers", mBinding)
    }

    /**
     * Flurry parameters are strings, so sortOrder is converted.
     */
    fun logStickerEvent(event: String, sticker: StickerInfoItem) {
        val params = mapOf(
            "name" to sticker.name,
            "type" to sticker.parentType,
            "itemOrder" to sticker.sortOrder.toString()
        )
        FlurryAgent.logEvent(event, params)
    }

    /**
     * Hidden: the back callback is turned off so other handlers receive back presses. Shown:
     * shownPositions is reset, a page-show event is logged and the callback is turned back on. The
     * banner ad call runs either way and throws if the activity is not an EditActivity.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            backCallback.isEnabled = false
        } else {
            Log.d("StickerDetailFragment", "onHiddenChanged: ")
            shownPositions.clear()
            FlurryAgent.logEvent("sticker_lib_page_show", emptyMap())
            backCallback.isEnabled = true
        }
        (activity as EditActivity).addBannerAd()
    }

    override fun onResume() {
        super.onResume()
        // Resuming while hidden logs nothing; showing a hidden fragment logs through
        // onHiddenChanged instead.
        if (!isHidden) {
            FlurryAgent.logEvent("sticker_lib_page_show", emptyMap())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    override fun onViewDestroyed() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Emptied every time the fragment becomes visible again.
     */
    val shownPositions = mutableListOf<Int>()

    companion object {
        private const val INITIAL_POSITION = 0

        // Finds the current item whose wrapped sticker equals the given one and returns its global
        // adapter position.
        private fun StickerDetailFragment.findItemPosition(item: StickerInfoItem): Int {
            return this.itemAdapter.let { adapter ->
                adapter.getGlobalPositionOf(adapter.getCurrentItems().find { (it as? StickerDetailItem)?.sticker == item })
            }
        }
    }
}
