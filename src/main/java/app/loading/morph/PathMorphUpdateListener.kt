/*
 * On each animation frame, the view's matrix is rebuilt: nine values come from the transformer's
 * start and end values and the animated Float fraction through AppHelpers.scaleOffset, and they
 * are then loaded into tempMatrix and applied to the view with the touch event.
 */
package app.loading.morph

import android.animation.ValueAnimator
import android.view.View
import app.helpers.AppHelpers

class PathMorphUpdateListener(
    private val transformer: ScaleTransformer,
    private val view: View,
    private val touchEvent: TouchEvent
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val fraction = valueAnimator.animatedValue as Float

        // The range 0..8 covers the nine values that setValues reads.
        for (i in 0..8) {
            transformer.scratchValues[i] = AppHelpers.scaleOffset(
                transformer.endValues[i],
                transformer.startValues[i],
                fraction,
                transformer.startValues[i]
            )
        }

        transformer.tempMatrix.setValues(transformer.scratchValues)
        transformer.applyMatrix(view, transformer.tempMatrix, touchEvent)
    }
}
