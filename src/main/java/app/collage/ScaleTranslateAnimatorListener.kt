/*
 * Animates a drawable's matrix by rebuilding it from tempMatrix on every frame, scaling it about
 * scalePoint and shifting it by a fraction of the edge distances.
 */
package app.collage

import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.View

class ScaleTranslateAnimatorListener(val matrixHolder: DrawableTransformer,
                                     val scaleStart: Float, val scaleEnd: Float,
                                     val egdeDistanceX: Float, val egdeDistanceY: Float, val scalePoint: PointF, val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The scale is relative to tempMatrix, so scaleStart 2, scaleEnd 3 and an animated value
        // of 0.5 give 2.5 / 2 = 1.25.
        var scale = (scaleStart + (scaleEnd - scaleStart) * (animation.animatedValue as Float)) / scaleStart
        val dx = animation.animatedValue as Float * egdeDistanceX
        val dy = animation.animatedValue as Float * egdeDistanceY
        // Resetting first keeps the frames from adding up.
        matrixHolder.matrix.set(matrixHolder.tempMatrix)
        matrixHolder.matrix.postScale(scale, scale, scalePoint.x, scalePoint.y)
        matrixHolder.matrix.postTranslate(dx, dy)
        view.invalidate()
    }
}
