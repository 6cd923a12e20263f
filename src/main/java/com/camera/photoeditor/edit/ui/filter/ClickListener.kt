/*
 * Routes taps from FilterEditorListFragment's two lists: kind 0 handles the group (tag) row and
 * kind 1 the filter item row. A group tap scrolls the item list so the group's first item sits at
 * the top, marks the group selected and logs an event to Flurry and Umeng. An item tap passes only
 * if at least 500 ms have gone by since the last one, using the fragment's lastClickTime. It then
 * starts the EffectItem download and stores the item's name and the selected group's tag on the
 * fragment, which onShow reuses for the save event.
 */
package com.camera.photoeditor.edit.ui.filter

import android.view.View
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import app.edit.menu.effect.EffectItem
import app.edit.filter.item.FilterGroupItem
import app.edit.filter.item.FilterListItem
import com.camera.photoeditor.PhotoApplication
import com.flurry.android.FlurryAgent
import com.umeng.analytics.MobclickAgent
import eu.davidea.flexibleadapter.FlexibleAdapter

class ClickListener(
    val kind: Int,
    val fragment: FilterEditorListFragment
):FlexibleAdapter.OnItemClickListener {
    /**
     * kind is fixed at construction, and the fragment builds one listener of each kind; any other
     * value throws.
     */
    override fun onItemClick(view: View?, position: Int): Boolean = when(kind){
        0 -> {
            val item = fragment.groupAdapter.getItem(position)
            if (item is FilterGroupItem) {
                // Entry n of groupStartPositions is the global index of group n's first item. For
                // example, groups of 3 and 5 items give [0, 3, 8], so tapping group 1 targets item
                // 3; before the list is built, the target falls back to 0.
                val itemPosition = fragment.groupStartPositions?.get(position) ?: 0
                val recyclerView = fragment.mBinding.itemRecyclerView
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null && layoutManager is LinearLayoutManager) {
                    val currentPosition = layoutManager.findFirstVisibleItemPosition()
                    val currentFinalPosition = layoutManager.findLastVisibleItemPosition()
                    when {
                        // The target is at or above the first visible row, so scrolling up with
                        // scrollToPosition leaves it at the top edge.
                        itemPosition <= currentPosition -> {
                            recyclerView.scrollToPosition(itemPosition)
                        }
                        // The target is already on screen. The child index is its offset from the
                        // first visible row: target 7 with row 4 first visible gives child 3, and
                        // scrolling by that child's top pixel puts it at the top.
                        itemPosition <= currentFinalPosition -> {
                            val movePosition = itemPosition - currentPosition
                            val top = recyclerView[movePosition].top
                            recyclerView.scrollBy(0, top)
                        }
                        else -> {
                            // The target is below the visible range; offset 0 pins it to the top
                            // instead of the bottom edge.
                            layoutManager.scrollToPositionWithOffset(itemPosition, 0)
                        }
                    }
                }
                fragment.selectGroup(position)
                val params = mapOf("tag" to item.data.elementShowName)
                FlurryAgent.logEvent("filter_tag_click", params)
                MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "filter_tag_click", params)
            }
            // Returning false leaves FlexibleAdapter's own selection unchanged, since selection is
            // set by hand in selectGroup and onEffectRefresh.
            false
        }
        1 ->{
            val currentTimeMillis =System.currentTimeMillis()
            // lastClickTime starts at -1, so the first tap always passes.
            if (currentTimeMillis-fragment.lastClickTime >500){
                fragment.lastClickTime = System.currentTimeMillis()
                val item = fragment.itemAdapter.getItem(position)
                // The tag comes from the first selected group; selectGroup leaves one group
                // selected, starting with group 0 in initView.
                val tag = fragment.groupAdapter.getSelectedPositions().let { fragment.groupAdapter.getItem(it.first()) }
                if (item is FilterListItem && tag is FilterGroupItem) {
                    val filterItem = item.data
                    if (filterItem is EffectItem) {
                        filterItem.startDownload(fragment.requireActivity())
                        fragment.filterName = filterItem.name
                        fragment.filterTag = tag.data.elementShowName
                        val params = mapOf(
                            "name" to fragment.filterName,
                            "tag" to fragment.filterTag
                        )
                        FlurryAgent.logEvent("filter_click", params)
                        MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "filter_click", params)
                    }
                }
            }
            false
        }
        else -> throw NullPointerException()
    }

}
