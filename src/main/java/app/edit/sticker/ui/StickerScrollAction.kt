/*
 * Maps a sticker-list position to the group that should be highlighted, selects that group on the
 * fragment and smoothly scrolls the group list to it. Because it is a Function1, it can be handed
 * wherever an (Int) -> Unit callback is expected.
 */
package app.edit.sticker.ui

import app.databinding.StickerDetailBinding
import app.edit.sticker.group.StickerDetailItem
import com.camera.photoeditor.edit.ui.sticker.StickerDetailFragment
import kotlin.jvm.internal.Lambda

class StickerScrollAction(val fragment: StickerDetailFragment) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(intValue: Int) {
        val id = with(fragment) {
            var groupIndex = 0
            // Zero or negative positions fall to group 0. Positions at or past the sticker count
            // go to the last group, so position 50 with 40 stickers and 6 groups gives group 5.
            if (intValue > 0) {
                if (intValue >= itemAdapter.itemCount) {
                    val size = groupAdapter.itemCount
                    groupIndex = size - 1
                } else {
                    val item = itemAdapter.getItem(intValue) as StickerDetailItem
                    // sticker.type (the group's order) is one higher than the index, e.g. 3 gives index 2, and
                    // results below 0 are clamped to 0.
                    val position = item.sticker.type - 1
                    groupIndex = if (position < 0) {
                        0
                    } else {
                        position
                    }
                }
            }

            val id = groupIndex
            selectGroup(id)
            return@with id
        }

        (fragment.binding as StickerDetailBinding).groupRecyclerView.smoothScrollToPosition(id)
    }
}
