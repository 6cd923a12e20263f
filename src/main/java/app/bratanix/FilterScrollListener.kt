/*
 * Handles taps on the category tabs. It scrolls the tab strip to the tapped tab, then finds the
 * first filter belonging to that category and smooth-scrolls the left filter list to it.
 */
package app.bratanix

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.edit.adapter.FilterItem
import app.edit.menu.effect.OriginalElement
import com.camera.photoeditor.camera.FilterListFragment
import eu.davidea.flexibleadapter.FlexibleAdapter

class FilterScrollListener(private val owner: FilterListFragment) :
    FlexibleAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int): Boolean {
        owner.scrollTabTo(position)
        val binding = owner.binding
        val leftRecycler = binding.leftRecycler
        val target = (owner.categories[position] as OriginalElement).elementName
        // first filter of the selected category, or 0 when none matches
        var filterPos = 0
        // Linear scan where the first match wins. For example, with parentTypes [A, A, B, B] and
        // tab B tapped, filterPos becomes 2.
        for (i in 0 until owner.filterItems.size) {
            val filterItem = owner.filterItems[i] as FilterItem
            if (filterItem.parentType == target) {
                filterPos = i
                break
            }
        }
        with(leftRecycler.layoutManager as LinearLayoutManager) {
            // Made fresh for each tap, since a RecyclerView SmoothScroller is meant to run only
            // once.
            var scroller = NoSnapSmoothScroller(leftRecycler.context)
            scroller.setTargetPosition(filterPos)
            startSmoothScroll(scroller)
        }
        return false
    }
}
