/*
 * Shows frame effects as two linked lists: a row of group tabs and a long detail list holding
 * every group's frames in order, led by a Color header row. initView builds both lists from the
 * parent's FrameViewModel and FrameEffectStore, and records where each group starts in the detail
 * list. Tapping a tab scrolls the detail list to that offset and marks the tab. Download and state
 * events from each effect rebind its row, and an applied effect is written to the view model it
 * shares with the parent FrameEditorFragment.
 */
package com.camera.photoeditor.edit.ui.frame

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.view.get
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet
import app.collage3.FrameEffectStore
import app.databinding.DualListBinding
import app.edit.adapter.TypedListAdapter
import app.edit.frame.FilterGroupBinder
import app.edit.frame.FrameEffectData
import app.edit.frame.FrameItemClickListener
import app.edit.frame.FrameScrollListener
import app.edit.frame.FrameScrollListener2
import app.edit.frame.FrameStateListener
import app.edit.frame.FrameViewItem
import app.edit.frame.FrameViewModel
import app.edit.menu.effect.CloseAction
import app.edit.menu.effect.EffectAction
import app.edit.menu.effect.EffectItem
import app.edit.menu.effect.SimpleElement
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.edit.bean.FrameInfo
import com.camera.photoeditor.edit.bean.LifecycleEventItemListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

class FrameDetailFragment : BaseFragment<DualListBinding>() {
    /**
     * The owner producer ties this view model to the parent fragment, so it is shared with
     * FrameEditorFragment, and the cast fails if there is no parent.
     */
    private val viewModel: FrameViewModel by viewModels({ parentFragment as ViewModelStoreOwner })
    val groupAdapter = TypedListAdapter<IFlexible<*>>(mutableListOf())

    @JvmField val detailAdapter = TypedListAdapter<IFlexible<*>>(mutableListOf())

    private var selectedIndex = 0
     var itemPositions: MutableList<Int>? = null
     @JvmField var selectedEffect: FrameStateListener? = null

    companion object{
        const val DEFAULT_GROUP_POSITION = 0
    }

    /**
     * Property initializers such as effectListener and groupClickListener run at construction,
     * before this callback, so they are ready when used here.
     */
    override fun initView(root: View, savedInstanceState: Bundle?) {
       mBinding.imageView.setOnClickListener {
           (parentFragment as FrameEditorFragment).onExit()
       }

        val transition = TransitionSet()
            .addTransition(Slide(Gravity.BOTTOM))
            .addTransition(Fade())
        enterTransition = transition
        exitTransition = transition
        val data =  mutableListOf<IFlexible<*>>()
        val groups = mutableListOf<SimpleElement>()
        groups.addAll(viewModel.frameGroups)
        // The empty group at index 0 adds no detail rows, but it shifts every real group up by
        // one, which keeps tab positions aligned with itemPositions.
        groups.add(0, SimpleElement("颜色","颜色", listOf()))
        data.add(FilterGroupBinder(SimpleElement("Color",  "颜色", listOf("Color"))))
        // Each group becomes its frames, and the per-group lists are joined into one flat list
        // after the Color header.
        data.addAll (groups.mapIndexed { groupIndex, group ->
            val store = FrameEffectStore.getInstance()
            // mapNotNull drops names that the store has no FrameInfo for, so a group can yield
            // fewer rows than it lists items.
            group.items.mapNotNull { item ->
                store.getFrameInfos()[item]?.let {
                    FrameInfo(it.elementName,it.elementShowName,group.elementName)
                }
            }.mapIndexed { index, info ->
                FrameEffectData(
                    info,
                    index,
                    groupIndex + 1
                ).apply {
                    // Each frame reports progress and state changes to effectListener through a
                    // wrapper bound to this fragment.
                    listener = LifecycleEventItemListener(this@FrameDetailFragment,
                        effectListener
                    )
                }.let {
                    FrameViewItem(it)
                }
            }

        }.reduce{ acc, list -> acc + list })
        mapOf("name" to groups[0].elementName, "type" to groups[0].elementName, "itemOrder" to 1.toString())
        detailAdapter.updateDataSet(data)
        mBinding.frameDetailRecyclerView.adapter = detailAdapter
        detailAdapter.addListener(FrameItemClickListener(this))
        mBinding.frameGroupRecyclerView.apply {
            adapter = groupAdapter
            groupAdapter.addListener(groupClickListener)
        }
        // start offset of each group in the detail list, running total of group sizes
        itemPositions = mutableListOf(0).also {
            // Counting starts after the Color header row, so with group sizes 0, 3 and 2 the list
            // becomes [0, 1, 4, 6], one entry more than there are groups, with the end last.
            var count = 1
            for (group in groups) {
                count += group.items.size
                it.add(count)
            }
        }
        groupAdapter.updateDataSet( groups.map {
        FilterGroupBinder(it)
    })

        mBinding.frameDetailRecyclerView.addOnScrollListener( FrameScrollListener2(this, FrameScrollListener(this)))
        // Starts with detail row 0 and tab 0 selected, so both lists open on the Color header.
        updateSelection(0)
        selectGroup(0)
    }
    override fun onViewDestroyed() {
    }

    override fun getPageName() = "frame_detail_page"
    override fun getLayoutId(): Int = R.layout.frame_detail_fragment

    @JvmField var autoApplyName = ""
    /**
     * Receives callbacks from every FrameEffectData built in initView and maps each one back to
     * its row through findPosition.
     */
    private var effectListener = object : EffectItem.EffectItemListener {

        override fun onDownloadProgress(effectItem: EffectItem, progress: Int) {
            (effectItem as? FrameEffectData)?.let {
                // The "progress" payload lets the row do a partial rebind instead of a full one.
                detailAdapter.notifyItemChanged(findPosition(this@FrameDetailFragment,
                    it
                ), "progress")
            }
        }

        override fun onStateChanged2(
            effectItem: EffectItem,
            oldEffectState: EffectAction,
            newEffectState: EffectAction
        ) {
            (effectItem as? FrameEffectData)?.let {
                detailAdapter.notifyItemChanged(findPosition(this@FrameDetailFragment, it))
                // When a frame reaches CloseAction and its name matches autoApplyName, the apply
                // is reported with the "auto" way.
                if (newEffectState is CloseAction) {
                    if (it.parOrder == 1) mapOf(
                        "name" to effectItem.name,
                        "type" to effectItem.parentType,
                        "itemOrder" to effectItem.sortOrder.toString()
                    )
                    if (autoApplyName == effectItem.name) reportEffectApply(it, "auto")
                }
            }
        }
        // A refresh is treated as a user tap and reported as "user_click".
        override fun onEffectRefresh(effectItem: EffectItem) {
           (effectItem as? FrameEffectData)?.let {
               reportEffectApply(it, "user_click")
            }
        }
    }


    /**
     * Publishes the chosen frame through colorSelection, which the parent sees because the view
     * model is shared.
     */
    fun reportEffectApply( effect: FrameEffectData, applyWay: String) {
        viewModel.colorSelection.value = effect
        if (effect.parOrder == 1) mapOf( "name" to effect.name, "type" to effect.parentType, "itemOrder" to effect.sortOrder.toString())
        mapOf("effects_type" to "Frame", "apply_way" to applyWay)
        mapOf(
            "item_name" to effect.name,
            "type" to effect.parentType,
            "apply_way" to applyWay
        )
    }

    /**
     * Created enabled, then switched by onHiddenChanged so that Back leaves this screen only while
     * it is visible.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
             (parentFragment as FrameEditorFragment).onExit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 添加返回键回调
        val activity: ComponentActivity = requireActivity()
        // Passing the fragment as lifecycle owner makes the callback unregister by itself when the
        // fragment is destroyed.
        activity.onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            Log.d(
                FrameDetailFragment::class.java.getSimpleName(),
                "onHiddenChanged: "
            )
        }
        //禁用返回
        backPressedCallback.isEnabled = !hidden
        (activity as EditActivity).addBannerAd()

    }

    /**
     * Searches the current items linearly for the FrameViewItem wrapping this exact effect, then
     * converts it to an adapter position.
     */
    private fun findPosition(frameDetailFragment: FrameDetailFragment, item: FrameEffectData) : Int{
        val frameItem = frameDetailFragment.detailAdapter.getCurrentItems().firstOrNull { return@firstOrNull  it is FrameViewItem && it.effectData == item
        }
        return frameDetailFragment.detailAdapter.getGlobalPositionOf(frameItem)
    }

    private val groupClickListener =
        FlexibleAdapter.OnItemClickListener { view, position ->
            when (groupAdapter.getItem(position)){
                is FilterGroupBinder -> {
                    // The tab position indexes itemPositions directly; tab 2 with [0, 1, 4, 6]
                    // gives detail row 4.
                    val selected = itemPositions?.let {
                        it[position]
                    } ?: DEFAULT_GROUP_POSITION //0
                    (mBinding.frameDetailRecyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        when {
                            // A target above or at the first visible row is simply scrolled into
                            // view.
                            selected <= firstVisibleItem -> {
                                mBinding.frameDetailRecyclerView.scrollToPosition(selected)
                            }

                            // The target is already on screen, so its child view is found by
                            // subtracting the first visible position, and scrolling by its top
                            // moves it to the top edge; with first 2 and target 4 this reads child
                            // 2.
                            selected <= lastVisibleItem -> {
                                val top = mBinding.frameDetailRecyclerView[selected - firstVisibleItem].top
                                mBinding.frameDetailRecyclerView.scrollBy(0, top)
                            }

                            else -> {
                                // A target below the screen is laid out with zero offset, which
                                // places it at the top.
                                layoutManager.scrollToPositionWithOffset(selected, 0)
                            }
                        }
                    }
                    selectGroup(position)
                }
            }
            // Returning false means the adapter does not treat the tap as a selection.
            false
        }

    /**
     * Drops the previous selection, selects the new row and rebinds both old and new rows so each
     * redraws its state; selectedIndex must be updated between the two notifications.
     */
    fun updateSelection(position: Int) {
        detailAdapter.removeSelection(selectedIndex)
        detailAdapter.clearSelection()
        detailAdapter.toggleSelection(position)
        detailAdapter.notifyItemChanged(selectedIndex)
        selectedIndex = position
        detailAdapter.notifyItemChanged(selectedIndex)
    }

    fun selectGroup(position: Int) {
        // Skips the work when the tab is already selected, which avoids a full rebind on repeated
        // taps or scroll updates.
        if (groupAdapter.selectedPositionsAsSet.contains(position).not()) {
            groupAdapter.clearSelection()
            groupAdapter.toggleSelection( position)
            groupAdapter.notifyDataSetChanged()
        }
    }
}
