package app.bratanix

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AdjustSeekBarBinding
import app.edit.adapter.FilterItem
import app.edit.menu.effect.OriginalElement
import com.camera.photoeditor.camera.FilterListFragment
import eu.davidea.flexibleadapter.FlexibleAdapter

class FilterScrollListener(private val owner: FilterListFragment) :
    FlexibleAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int): Boolean {
        owner.scrollTabTo(position)
        val binding = owner.getBinding<AdjustSeekBarBinding>()
        val leftRecycler = binding.filterRecyclerView
        // Position must index getCategories(), whose entries must be OriginalElement, or this
        // throws.
        val target = (owner.getCategories()[position] as OriginalElement).key
        // first filter of the selected category, or 0 when none matches
        var filterPos = 0
        // The first filter with a matching key wins; later matches are ignored.
        for (i in 0 until owner.getFilterItems().size) {
            val filterItem = owner.getFilterItems()[i] as FilterItem
            if (filterItem.key == target) {
                filterPos = i
                break
            }
        }
        // Throws ClassCastException unless the list uses a LinearLayoutManager.
        with(leftRecycler.layoutManager as LinearLayoutManager) {
            var scroller = SmoothScroller(leftRecycler.context)
            scroller.setTargetPosition(filterPos)
            startSmoothScroll(scroller)
        }
        // Always false, even after scrolling.
        return false
    }
}
