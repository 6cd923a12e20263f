/*
 * Handles a click on a group tab by scrolling the effect list to the index the view model gives
 * for that group and selecting the tab.
 */
package app.editor.inspiration

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import eu.davidea.flexibleadapter.FlexibleAdapter

class InspirationItemClickListener(private val holder: ListObserver<*>) : FlexibleAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int): Boolean {
        val itemPosition = holder.fragment.viewModel.effectIndexForGroup(position)
        val list = holder.fragment.mBinding.recyclerView
        // The cast throws unless the list uses a LinearLayoutManager; offset 0 places the target
        // item flush with the list's start.
        val manager = list.layoutManager as LinearLayoutManager
        manager.scrollToPositionWithOffset(itemPosition, 0)

        holder.fragment.selectTab(position)

        val item = holder.fragment.tagAdapter.getItem(position)
        if (null != item) {
            holder.fragment.viewModel.isCutoutMode()
            mapOf(
                "group" to item.group.elementName,
                "number" to position.toString()
            )
        }
        return true
    }
}
