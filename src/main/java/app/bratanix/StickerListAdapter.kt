/*
 * Shows one page per tab, each page a RecyclerView backed by that tab's FlexibleAdapter in a
 * five-column grid where sticker items take one column and any other item spans the row. Only the
 * first page gets scrollListener, which, when scrolling stops, passes the completely visible range
 * to reportVisibleItems. refreshItem looks up every tab and item position of a sticker in the view
 * model's stickerGroups and updates selection in each of those adapters.
 */
package app.bratanix

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filter.tab.StickerListItem
import app.sticker.download.BrataNixElement
import com.camera.photoeditor.camera.BrataNixListFragment
import photo.collage.cn.R
import java.util.IdentityHashMap

class StickerListAdapter(
    val adapters: List<eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>>,
    val brataNixViewModel: BrataNixViewModel
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The span lookup reads the page's current adapter on each call, so it stays correct after the
     * holder is rebound to another tab.
     */
    class StickerViewHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView) {
        init {
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 5).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val adapter = recyclerView.adapter
                        return if (adapter is eu.davidea.flexibleadapter.FlexibleAdapter<*> && adapter.getItem(position) is StickerListItem) {
                            1
                        } else {
                            5
                        }
                    }
                }
            }
        }
    }

    // Collects the hot stickers among the completely visible items of the first tab.
    fun reportVisibleItems(min: Int, max: Int) {
        // IdentityHashMap compares keys by reference; the repeated "item_name" literal is one
        // instance, so each put replaces the previous value.
        val params = IdentityHashMap<String, String>()
        run {
            val groupItem = adapters[0].currentItems
            // run is inline, so this return leaves reportVisibleItems entirely.
            if (groupItem.size < 3) return
            // max is inclusive, so for example a range of 3 to 7 checks five items.
            for (realItem in groupItem.subList(min, max + 1)) {
                if (realItem is StickerListItem) {
                    val element = realItem.element
                    if (BrataNixListFragment.isHotSticker(element)) {
                        params["item_name"] = element.name
                    }
                }
            }

            // The item at index 2 is checked again whenever the visible range starts at or before
            // it.
            if (min <= 2) {
                val realItem = groupItem[2]
                if (realItem is StickerListItem) {
                    val element = realItem.element
                    if (BrataNixListFragment.isHotSticker(element)) {
                        mapOf("item_name" to element.name)
                    }
                }
            }
        }
    }

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            Log.d("VH", "onScrollStateChanged: $newState")
            // 0 is RecyclerView.SCROLL_STATE_IDLE.
            if (newState == 0) {
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val min = layoutManager.findFirstCompletelyVisibleItemPosition()
                val max = layoutManager.findLastCompletelyVisibleItemPosition()
                reportVisibleItems(min, max)
            }
        }
    }

    fun refreshItem(element: BrataNixElement) {
        // An element name with no recorded positions changes nothing.
        val positions = brataNixViewModel.stickerGroups[element.name]
        positions?.forEach { pos ->
            val adapter = adapters[pos.tabPos]
            // An allowed element has its selection toggled at each position; any other has it
            // removed.
            if (element.allowed) adapter.toggleSelection(pos.itemPos)
            else adapter.removeSelection(pos.itemPos)
            // Redraws the item so the new selection state shows.
            adapter.notifyItemChanged(pos.itemPos)
        }
    }

    override fun getItemCount() = adapters.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as StickerViewHolder
        val adapter = adapters[position]
        holder.recyclerView.adapter = adapter
        // Removing before adding keeps one copy of the listener when page 0 is bound again, and
        // other pages clear all listeners because a recycled holder may still carry it from page
        // 0.
        if (position == 0) {
            holder.recyclerView.removeOnScrollListener(scrollListener)
            holder.recyclerView.addOnScrollListener(scrollListener)
        } else {
            holder.recyclerView.clearOnScrollListeners()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.recycler_view, parent, false)
        val recyclerView = v as RecyclerView
        // The page's own size does not depend on its content.
        recyclerView.setHasFixedSize(true)
        return StickerViewHolder(recyclerView)
    }

}
