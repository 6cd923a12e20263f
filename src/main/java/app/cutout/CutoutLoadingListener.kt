/*
 * An animator update listener that writes the current integer animated value into the fragment's
 * tip text through the template_loading string. It skips updates once the fragment has no context.
 */
package app.cutout

import android.animation.ValueAnimator
import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment
import photo.collage.cn.R

class CutoutLoadingListener(private val fragment: CutoutEditFragment) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val context = fragment.context ?: return
        fragment.mBinding.tipText.text =
            context.resources.getString(R.string.template_loading, value)
    }
}
