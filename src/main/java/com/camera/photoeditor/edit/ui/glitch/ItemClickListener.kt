/*
 * One click handler serves both lists of GlitchEditorListFragment, chosen by kind: 0 for the group
 * strip, 1 for the item grid. Both branches cast owner to that fragment. Group clicks scroll the
 * grid so the group's first item sits at the top, then select the group. Item clicks, throttled to
 * one per 500 ms, start the item's download and log click events.
 */
package com.camera.photoeditor.edit.ui.glitch

import android.view.View
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import app.collage3.GlitchEffectManager
import app.edit.adapter.GlitchItem
import app.edit.filter.item.FilterGroupItem
import app.edit.filter.item.FilterListItem
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryEventRecordStatus
import eu.davidea.flexibleadapter.FlexibleAdapter

class ItemClickListener(
    private val kind: Int,
    private val owner: Any
) : FlexibleAdapter.OnItemClickListener {
    /**
     * Returns false for kinds 0 and 1; any other kind throws NullPointerException.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        when (kind) {
            0 -> {
                val item = (owner as GlitchEditorListFragment).groupAdapter.getItem(position)
                if (item is FilterGroupItem) {
                    val owner = owner as GlitchEditorListFragment
                    // Start of the tapped group taken from the positions table, or 0 if it has not
                    // been built yet.
                    val existPosition = owner.positions?.get(position) ?: 0
                    owner.mBinding.itemRecyclerView.apply {
                        val layoutManager = layoutManager
                        // GridLayoutManager extends LinearLayoutManager, so this branch covers the
                        // two-column grid.
                        if (layoutManager is LinearLayoutManager) {
                            val first = layoutManager.findFirstVisibleItemPosition()
                            val last = layoutManager.findLastVisibleItemPosition()
                            // Target at or above the first visible row is brought into view; a
                            // visible target is scrolled up by its child's top, e.g. first 4 and
                            // target 7 use child index 3; a target below is jumped to with offset
                            // 0 so it lands at the top.
                            if (existPosition <= first) {
                                scrollToPosition(existPosition)
                            } else if (existPosition <= last) {
                                //“滑动到指定位置”的意思是要置顶显示
                                scrollBy(0, this[existPosition - first].top)
                            } else {
                                layoutManager.scrollToPositionWithOffset(existPosition, 0)
                            }
                        }
                    }
                    owner.selectGroup(position)
                }
                return false
            }
            1 -> {
                val current = System.currentTimeMillis()
                val owner = owner as GlitchEditorListFragment
                // With lastClickTime 1000, a tap at 1400 is dropped and one at 1600 goes through.
                if (current - owner.lastClickTime > 500) {
                    // Stamped before the item type is checked, so taps on non-glitch rows also
                    // restart the 500 ms window.
                    owner.lastClickTime = System.currentTimeMillis()
                    val item = owner.itemAdapter.getItem(position)
                    if (item is FilterListItem) {
                        // Rows whose data is not a GlitchItem are ignored.
                        val filterItem = item.data as? GlitchItem ?: return false
                        // Needs the fragment attached; activity!! throws otherwise.
                        filterItem.startDownload(owner.activity!!)

                        FlurryAgent.logEvent("effects_click", mapOf("effects_type" to "glitch"))
                        FlurryEventRecordStatus.kFlurryEventRecorded

                        FlurryAgent.logEvent("glitch_click", mapOf(
                            "type" to filterItem.glitchInfo.elementGroupName,
                            "item_name" to filterItem.glitchInfo.elementName
                        ))
                        if (GlitchEffectManager.getInstance().isAvailable(filterItem.glitchInfo)) {
                            "xxx_click".replace("xxx", "freetoday_effect")
                            mapOf("effects_type" to filterItem.glitchInfo.downloadType)
                        }
                        // itemOrder here is the index in the whole item list, unlike the apply
                        // event, which uses the position within the group.
                        if (owner.viewModel.isThirdGroup(filterItem.glitchInfo)) {
                            FlurryAgent.logEvent("glitch_2nd_item_click", mutableMapOf(
                                "name" to filterItem.glitchInfo.elementShowName,
                                "type" to filterItem.glitchInfo.elementGroupName,
                                "itemOrder" to owner.viewModel.getGlitchItems().indexOf(filterItem).toString()
                            ))
                        }
                    }
                }
            }
            else -> throw NullPointerException()
        }
        return false
    }
}
