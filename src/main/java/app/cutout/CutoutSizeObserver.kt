/*
 * Observes the brush width in pixels. It sets the size indicator's width to that value, and
 * reassigns the layout params so the indicator lays out again. It then applies the same value as
 * the doodle view's stroke width.
 */
package app.cutout

import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment

class CutoutSizeObserver(private val fragment: CutoutEditFragment) : Observer<Int> {

    override fun onChanged(progress: Int) {
        val view = fragment.mBinding.sizeIndicator
        val params = view.layoutParams as ViewGroup.LayoutParams
        params.width = progress
        view.layoutParams = params
        fragment.mBinding.doodleView.setPaintStrokeWidth(progress)
    }
}
