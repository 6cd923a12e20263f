/*
 * Handles a tap on a frame color: for a position other than the selected one, it selects it,
 * copies the item's color into the seek parameters and asks the GL image view to redraw.
 */
package app.edit.frame

import android.view.View
import app.databinding.FrameEditorBinding
import com.camera.photoeditor.edit.opengl.GLImageView
import com.camera.photoeditor.edit.ui.frame.FrameEditorFragment
import eu.davidea.flexibleadapter.FlexibleAdapter

class FrameColorClickListener(val fragment: FrameEditorFragment) :
        FlexibleAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int): Boolean {
        if (fragment.selectedColorIndex != position) {
            fragment.selectColor(position)
            val color = (fragment.colorAdapter.getItem(position) as ColorItem).colorData.color
            fragment.seekParams.color = color
            fragment.seekParams.setBackgroundColor(color)
            GLImageView.requestRender((fragment.binding as FrameEditorBinding).showImg.surfaceCallback)
        }
        // Returns false whether or not the color changed.
        return false
    }
}
