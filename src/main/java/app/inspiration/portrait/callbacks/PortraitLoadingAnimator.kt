/*
 * On each animation frame, writes the animator's current Int value into the template_loading
 * string and shows it in the portrait fragment's loading text.
 */
package app.inspiration.portrait.callbacks

import android.animation.ValueAnimator
import app.databinding.InspirationPortraitBinding
import com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitFragment
import photo.collage.cn.R

class PortraitLoadingAnimator(
    private val fragment: InspirationPortraitFragment
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val intValue = animator.animatedValue as Int
        // A detached fragment has no context, and requireContext would throw, so the frame is
        // skipped.
        if (fragment.context != null) {
            (fragment.binding as InspirationPortraitBinding).tvLoading.text = fragment.requireContext()
                .resources.getString(R.string.template_loading, intValue)
        }
    }
}
