/*
 * Applies each progress value to both the size-indicator width and the doodle stroke width, so 40
 * makes the indicator 40 px wide and the brush stroke 40 wide.
 */
package app.portrait

import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.camera.photoeditor.ui.portrait.PortraitCutOutFragment

class PortraitProgressObserver(
    private val fragment: PortraitCutOutFragment
) : Observer<Int> {
    override fun onChanged(progress: Int) {
        val layoutParams = fragment.mBinding.sizeIndicator.getLayoutParams() as ViewGroup.LayoutParams
        layoutParams.width = progress
        fragment.mBinding.sizeIndicator.setLayoutParams(layoutParams)
        fragment.mBinding.doodleView.setPaintStrokeWidth(progress)
    }
}
