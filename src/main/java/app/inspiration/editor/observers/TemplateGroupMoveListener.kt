/*
 * Handles a click on the tag at index. It asks the view model for the first effect position of
 * that group, scrolls the staggered grid there with zero offset, and marks the tag as selected.
 */
package app.inspiration.editor.observers

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import eu.davidea.flexibleadapter.FlexibleAdapter

class TemplateGroupMoveListener(
    private val observer: TemplateAdapterObserver<*>
) : FlexibleAdapter.OnItemClickListener {

    override fun onItemClick(view: View?, index: Int): Boolean {
        val listFragment = observer.fragment
        Log.d("TemplateListEditor", "onInspirationGroupMoveChanged: $index")
        val position = listFragment.viewModel.effectIndexForGroup(index)
        val recyclerView = listFragment.binding.firstList
        (recyclerView.layoutManager as StaggeredGridLayoutManager).scrollToPositionWithOffset(position, 0)
        listFragment.selectTagPosition(index)
        val groupItem = observer.fragment.tagAdapter.getItem(index)
        // If there is no item at index, nothing is reported.
        if (groupItem != null) {
            mapOf("group" to groupItem.group.elementName, "number" to index.toString())
        }
        // Returning true reports every click as handled.
        return true
    }
}
