/*
 * Writes the animator's current integer progress into the fragment's loading text through the
 * template_loading format string.
 */
package app.portrait

import android.animation.ValueAnimator
import com.camera.photoeditor.ui.portrait.PortraitSelectFragment
import photo.collage.cn.R

class LoadingAnimationListener(private val fragment: PortraitSelectFragment) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast only works with an integer animator.
        val progress = animation.animatedValue as Int

        // Skipped when the fragment has no context.
        fragment.takeIf { it.context != null }?.let {
            fragment.mBinding.textThree.text = it.context!!.resources.getString(R.string.template_loading, progress)
        }
    }
}
