/*
 * On each animation frame, resets the holder's matrix to tempMatrix, translates it by the animated
 * value times each edge distance and redraws the view, so the frames never add up.
 */
package app.collage

import android.animation.ValueAnimator
import android.view.View

class TranslateAnimatorListener(val matrixHolder: DrawableTransformer,
                                val egdeDistanceX: Float, val egdeDistanceY: Float, val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val dx = animation.animatedValue as Float * egdeDistanceX
        val dy = animation.animatedValue as Float * egdeDistanceY
        matrixHolder.matrix.set(matrixHolder.tempMatrix)
        matrixHolder.matrix.postTranslate(dx, dy)
        view.invalidate()
    }
}
