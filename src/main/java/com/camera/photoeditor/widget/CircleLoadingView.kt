/*
 * Spins the view continuously at constant speed, one full turn every 600 ms. The animator is built
 * on first use and then reused. stopRotation cancels it and resets the angle to zero.
 */
package com.camera.photoeditor.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView

class CircleLoadingView(context: Context?, attributeSet: AttributeSet?) :
    ImageView(context, attributeSet) {

    private val rotationAnimLazy = lazy {
        val rotation = ObjectAnimator.ofFloat(this, "rotation", 0.0f, 360.0f)
        // -1 is ValueAnimator.INFINITE, so the spin runs until stopRotation.
        rotation.repeatCount = -1
        rotation.duration = 600L
        rotation.interpolator = LinearInterpolator()
        rotation
    }

    private fun getRotationAnim(): ObjectAnimator {
        return rotationAnimLazy.value
    }

    fun startRotation() {
        this.getRotationAnim().start()
    }

    fun stopRotation() {
        this.getRotationAnim().cancel()
        // Cancel leaves the view at whatever angle it had reached, so the angle is reset here.
        this.setRotation(0.0f)
    }
}
