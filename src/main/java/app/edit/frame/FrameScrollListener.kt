/*
 * Maps the nearest visible frame position in the detail list to a frame group, then selects that
 * group and scrolls the group list to it.
 */
package app.edit.frame

import app.databinding.DualListBinding
import com.camera.photoeditor.edit.ui.frame.FrameDetailFragment

/**
 * Frame group scroll listener.
 */
class FrameScrollListener(val fragment: FrameDetailFragment) :
    Function1<Int, Unit> {
    override fun invoke(nearest: Int) {
        // Positions past the end map to the last group; otherwise the item's 1-based parOrder
        // becomes a 0-based index, so parOrder 3 gives group 2 and parOrder 0 clamps to 0.
        val group: Int = when {
            nearest <= 0 -> {
                0
            }
            nearest >= fragment.detailAdapter.itemCount -> {
                fragment.groupAdapter.itemCount - 1
            }
            else -> {
                ((fragment.detailAdapter.getItem(nearest) as FrameViewItem).effectData.parOrder - 1)
                    .coerceAtLeast(0)
            }
        }
        fragment.selectGroup(group)
        (fragment.binding as DualListBinding).frameGroupRecyclerView.smoothScrollToPosition(group)
    }
}
