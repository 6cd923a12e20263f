/*
 * Shows glitch effects as two linked lists: a group strip and a two-column item grid, both filled
 * from GlitchViewModel in initView. Tapping a group scrolls the grid to that group's first item
 * through the positions table. Tapping an item starts its download, and itemListener redraws that
 * row as its state or progress changes. When an item reports a refresh with a real glitch, the
 * fragment stores it in the view model and measures its thumbnail. It passes that geometry to a
 * child detail fragment tagged "detail" and marks the view model dirty. onHide then either hides
 * that detail page while dirty, or navigates up and logs the visit.
 */
package com.camera.photoeditor.edit.ui.glitch

import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.collage3.GlitchEffectManager
import app.databinding.FilterItemBindingBase
import app.databinding.GLZoomFilterBinding
import app.edit.adapter.CachedEffectItem
import app.edit.adapter.EffectViewHolder
import app.edit.adapter.FilterItem
import app.edit.adapter.GlitchItem
import app.edit.adapter.TypedListAdapter
import app.edit.menu.effect.EffectAction
import app.edit.menu.effect.EffectItem
import app.edit.menu.effect.UnlockAction
import app.editor.group.SpaceFootItem
import app.edit.filter.item.FilterGroupItem
import app.edit.filter.item.FilterListItem
import app.photoeditor.glitch.GlitchCacheBitmapTask
import app.photoeditor.glitch.GlitchItemLookup
import app.photoeditor.glitch.GlitchLoadMoreScrollListener
import app.photoeditor.glitch.GlitchScrollToItem
import app.photoeditor.glitch.GlitchSpanSizeLookup
import app.photoeditor.glitch.GlitchViewModel
import app.bitmap.NavigationUtils
import app.bitmap.ScreenMetrics
import app.bitmap.RangeFormatKt
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.bean.GlitchInfo
import com.camera.photoeditor.edit.bean.LifecycleEventItemListener
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryEventRecordStatus
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

class GlitchEditorListFragment : BaseEditorFragment<GLZoomFilterBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_editor_filter_list
    override fun getFeatureName(): String = "glitch"

    /**
     * Scoped to this fragment by viewModels(), so groups, items, the dirty flag and the live data
     * last as long as the fragment does.
     */
    val viewModel: GlitchViewModel by viewModels()
    val groupAdapter = TypedListAdapter<IFlexible<*>>(emptyList())
    /**
     * Both adapters start empty and are filled in initView; ItemAdapter refuses clicks on
     * positions whose item is not enabled.
     */
    val itemAdapter = ItemAdapter(emptyList())

    /**
     * Stays -1 until initView stamps it; logDuration measures from this value.
     */
    private var startTime: Long = -1

    /**
     * Cached handle to the child detail page, looked up again by the "detail" tag before each use
     * so an existing child is reused rather than added twice.
     */
    var detailFragment: GlitchEditorABFragment? = null

    // 各分组在 item 列表中的起始位置
    var positions: List<Int>? = null

    init {
        ArrayList<Any>()
        ArrayList<Any>()
    }

    /**
     * Kind 0 routes clicks to the group branch of ItemClickListener; both listeners cast their
     * owner back to this fragment.
     */
    val groupClickListener = ItemClickListener(0, this)
    /**
     * Item clicks arriving within 500 ms of this stamp are dropped by ItemClickListener; the
     * initial -1 lets the first click through.
     */
    var lastClickTime: Long = -1
    val itemClickListener = ItemClickListener(1, this)
    var firstVisiblePosition = -1
    var lastVisiblePosition = -1

    init {
        ArrayList<Any>()
    }

    /**
     * While dirty (set once an effect was shown in the detail page), hiding closes only the detail
     * child; otherwise the whole editor leaves and the visit is logged.
     */
    override fun onHide() {
        if (viewModel.dirty) {
            // 隐藏详情 Fragment
            val childFragment = childFragmentManager.findFragmentByTag("detail") as GlitchEditorABFragment?
            if (childFragment != null) {
                // Null-safe calls mean nothing is hidden if the child has no fragment manager.
                val transaction = childFragment.fragmentManager?.beginTransaction()
                transaction?.hide(childFragment)?.commit()
            }
        } else {
            // Logging runs after navigation is requested, so the duration covers the whole visit.
            NavigationUtils.navigateUp2(this)
            // 退出后统计信息
            logDuration()
            logExitEvent()
        }
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.lifecycleOwner = this

        // Two spans per row; GlitchSpanSizeLookup decides how many spans each position takes, e.g.
        // for headers or the footer.
        mBinding.itemRecyclerView.layoutManager = GridLayoutManager(context, 2).also {
            it.spanSizeLookup = GlitchSpanSizeLookup(this)
        }

        // Set before data is loaded so the first taps are handled.
        itemAdapter.mItemClickListener = itemClickListener

        /*-----------------------------Group-----------------------------*/
        groupAdapter.setMode(1)
        mBinding.groupRecyclerView.adapter = groupAdapter
        groupAdapter.mItemClickListener = groupClickListener

        val scrollToItem = GlitchScrollToItem(this)
        mBinding.itemRecyclerView.addOnScrollListener(GlitchLoadMoreScrollListener(this, scrollToItem))

        // Each group is wrapped unselected; selectGroup(0) then highlights the first one, which
        // needs the data set already in place.
        val groups = viewModel.getGroups().map {
            FilterGroupItem(it, false)
        }
        groupAdapter.updateDataSet(groups)
        selectGroup(0)

        /*-----------------------------Items-----------------------------*/
        itemAdapter.setMode(1)
        // Each item's listener wraps itemListener in a LifecycleEventItemListener bound to this
        // fragment, so callbacks follow its lifecycle.
        val items = viewModel.getGlitchItems().map { item ->
            item.listener = LifecycleEventItemListener(this, itemListener)
            FilterListItem(item, GlitchItemLookup(this))
        }
        itemAdapter.updateDataSet(items)
        // An 80 dp footer follows the items; it is not counted in positions.
        itemAdapter.addScrollableFooter(SpaceFootItem(0, ScreenMetrics.dpToPx(80f), 1))

        // Prefix sums of group sizes: groups of 3, 5 and 4 elements give [0, 3, 8, 12], so group i
        // starts at positions[i] and the last entry is the total. This only matches the grid if
        // getGlitchItems lists elements in group order.
        positions = mutableListOf<Int>().apply {
            add(0)
            var length = 0
            groups.forEach {
                length += it.data.elements.size
                add(length)
            }
        }
        mBinding.itemRecyclerView.adapter = itemAdapter

        /*-----------------------------Preview-----------------------------*/
        val bitmap = activityViewModel.currentBitmap.value!!
        viewModel.getGlitchItems().forEach {
            if (it is CachedEffectItem) {
                bitmap.width
                bitmap.height
            }
        }
        // Thumbnail caching runs on the shared thread pool, off the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(GlitchCacheBitmapTask(this, bitmap))

        startTime = System.currentTimeMillis()

        mapOf("name" to viewModel.getGroups()[2].elementName)
    }

    private fun logDuration() {
        // Elapsed seconds as a float, e.g. 25,300 ms gives 25.3, then labelled against bounds 0 to
        // 120 in steps of 10.
        val sec = (System.currentTimeMillis() - startTime) / 1000f
        mapOf("duration" to RangeFormatKt.formatRangeLabel(sec, 0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120))
    }

    private val itemListener = object : EffectItem.EffectItemListener {
        // A state change redraws the whole row at the item's global adapter position.
        override fun onStateChanged2(effectItem: EffectItem, oldEffectState: EffectAction, newEffectState: EffectAction) {
            if (effectItem is FilterItem) {
                val position = indexOfItem(effectItem)
                itemAdapter.notifyItemChanged(position)
            }
        }

        override fun onDownloadProgress(effectItem: EffectItem, progress: Int) {
            if (effectItem is FilterItem) {
                val position = indexOfItem(effectItem)
                // The "progress" payload lets the row apply a partial bind instead of a full
                // rebind.
                itemAdapter.notifyItemChanged(position, "progress")
            }
        }

        override fun onEffectRefresh(effectItem: EffectItem) {
            if (effectItem !is GlitchItem) return
            // Items carrying NO_GLITCH are ignored; any other glitch is published through
            // glitchLiveData.
            if (effectItem.glitchInfo != GlitchInfo.NO_GLITCH) {
                viewModel.glitchLiveData.value = effectItem

                val position = indexOfItem(effectItem)
                // Null when the row is off screen; then location stays 0,0, the size is 0×0 and
                // the drawable null.
                val viewHolder = mBinding.itemRecyclerView.findViewHolderForAdapterPosition(position)
                val location = intArrayOf(0, 0)
                var width = 0
                var height = 0
                var drawable: Drawable? = null
                when (viewHolder) {

                    /*-----------------------------Filter-----------------------------*/
                    is EffectViewHolder<*> -> {
                        val binding = viewHolder.binding
                        when (binding) {
                            is FilterItemBindingBase -> {
                                binding.imgFilter.getLocationOnScreen(location)
                                // Replaces the on-screen result with coordinates in the recycler's
                                // parent: item left 12, recycler left 0 and image left 8 give x =
                                // 20; y is built the same way from the tops.
                                location[0] = viewHolder.itemView.left + (mBinding.itemRecyclerView.left + binding.imgFilter.left)
                                location[1] = viewHolder.itemView.top + (mBinding.itemRecyclerView.top + binding.imgFilter.top)
                                drawable = binding.imgFilter.drawable
                                width = binding.imgFilter.width
                                height = binding.imgFilter.height
                            }
                        }
                    }
                }
                // Deferred until the fragment is at least started, so the child transaction does
                // not run while stopped.
                lifecycleScope.launchWhenStarted {
                    detailFragment = childFragmentManager.findFragmentByTag("detail") as GlitchEditorABFragment?
                    if (detailFragment == null) {
                        detailFragment = GlitchEditorABFragment()
                        childFragmentManager.beginTransaction()
                            .add(R.id.detail_fragment_container, detailFragment!!, "detail")
                            .commit()
                    }
                    val detail = detailFragment!!
                    val x = location[0]
                    val y = location[1]
                    val size = Size(width, height)
                    // An attached detail animates from the thumbnail at once; otherwise the values
                    // are parked in its fields (x in lastProgress, y in lastSeekValue) for it to
                    // read later.
                    if (detail.isAdded) {
                        detail.startTransition(drawable, detail.imageRect, x, y, size)
                    } else {
                        detail.outDrawable = drawable
                        detail.lastProgress = x
                        detail.lastSeekValue = y
                        detail.imageSize = size
                    }
                    childFragmentManager.beginTransaction().show(detailFragment!!).commit()
                    // From here onHide hides the detail page instead of leaving the editor.
                    viewModel.dirty = true

                    // previousState is copied from the current state first, and the reward-video
                    // or free label is taken from that copy.
                    effectItem.previousState = effectItem.effectState
                    val state = if (effectItem.previousState is UnlockAction) "Rewardvideo" else "Free"
                    val watermark = if (viewModel.combinedLiveData.value == true) "Yes" else "No"
                    mapOf(
                        "state" to state,
                        "is_watermark_show" to watermark,
                        "type" to effectItem.type,
                        "name" to effectItem.name
                    )

                    FlurryAgent.logEvent("effects_apply", mapOf(
                        "effects_type" to "glitch",
                        "apply_way" to "user_click"
                    ))
                    FlurryEventRecordStatus.kFlurryEventRecorded
                    // Items that GlitchEffectManager reports as available take a separate branch
                    // here.
                    if (GlitchEffectManager.getInstance().isAvailable(effectItem.glitchInfo)) {
                        "xxx_apply".replace("xxx", "freetoday_effect")
                        mapOf("effects_type" to effectItem.glitchInfo.downloadType)
                    }
                    // Items of the third group also log their index within their group.
                    if (viewModel.isThirdGroup(effectItem.glitchInfo)) {
                        FlurryAgent.logEvent("glitch_2nd_item_apply", mutableMapOf(
                            "name" to effectItem.glitchInfo.elementName,
                            "type" to effectItem.glitchInfo.elementGroupName,
                            "itemOrder" to viewModel.positionInGroup(effectItem).toString()
                        ))
                    }
                    FlurryAgent.logEvent("glitch_apply", mapOf(
                        "type" to effectItem.glitchInfo.elementGroupName,
                        "apply_way" to "user_click",
                        "item_name" to effectItem.glitchInfo.elementName
                    ))
                }
            }
        }
    }

    // The detail page applied its effect: the visit ends here.
    fun onDone() {
        // Only the duration is logged here; the exit event is sent from onHide.
        logDuration()
    }

    fun indexOfItem(effectItem: EffectItem): Int {
        // The first FilterListItem whose data equals the effect wins; its global position includes
        // any headers the adapter counts.
        val found = itemAdapter.getCurrentItems().firstOrNull { it is FilterListItem && it.data == effectItem }
        return itemAdapter.getGlobalPositionOf(found)
    }

    fun selectGroup(position: Int) {
        // Re-selecting the current group does nothing; otherwise selection is cleared to keep a
        // single choice and the whole strip is redrawn.
        if (position in groupAdapter.selectedPositionsAsSet) return
        groupAdapter.clearSelection()
        groupAdapter.toggleSelection(position)
        groupAdapter.notifyDataSetChanged()
    }

    override fun initData() {}

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
