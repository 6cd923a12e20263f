/*
 * Maps the nearest visible filter position to its group, then selects that group and scrolls the
 * group list to it.
 */
package app.filter.anim

import app.edit.filter.item.FilterListItem
import app.edit.adapter.FilterItem
import app.databinding.GLZoomFilterBinding
import com.camera.photoeditor.edit.ui.filter.FilterEditorListFragment

class FilterScrollAction(val fragment: FilterEditorListFragment) :
    Function1<Int, Unit> {
    override fun invoke(nearest: Int) {
        if (nearest < 0) {
            return
        }
        // Since negatives already returned, only position 0 takes the first branch; positions past
        // the end map to the last group, and entries whose data is not a FilterItem map to group
        // 0.
        val group: Int = when {
            nearest <= 0 -> {
                0
            }
            nearest >= fragment.itemAdapter.itemCount -> {
                fragment.groupAdapter.itemCount - 1
            }
            else -> {
                val itemData = (fragment.itemAdapter.getItem(nearest) as FilterListItem).data
                if (itemData is FilterItem) itemData.type else 0
            }
        }
        fragment.selectGroup(group)
        (fragment.binding as GLZoomFilterBinding).groupRecyclerView.smoothScrollToPosition(group)
    }
}
