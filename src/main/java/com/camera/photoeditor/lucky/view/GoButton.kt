/*
 * An image view that slides its picture down by a dimension resource while pressed and back up
 * when released. Each change of pressed state starts a 100 ms animation from 0 (rest) to 1 (fully
 * pressed). The animated value scales the offset, and the offset is applied through the image
 * matrix.
 */
package com.camera.photoeditor.lucky.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView
import photo.collage.cn.R

class GoButton(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {

    private var animator: ValueAnimator? = null
    private val matrix = Matrix()
    private val pressedTranslationY = resources.getDimension(R.dimen.lucky_game_go_button_pressed_translation_y)

    override fun dispatchSetPressed(pressed: Boolean) {
        super.dispatchSetPressed(pressed)
        // Starts from wherever the previous animation stopped, so releasing midway reverses
        // smoothly without a jump. Releasing at 0.4 animates 0.4 to 0. With no earlier animator,
        // it starts from the end opposite the target.
        val from = animator?.animatedValue as? Float ?: if (pressed) 0f else 1f
        animator?.takeIf { it.isRunning }?.cancel()
        animator = ValueAnimator.ofFloat(from, if (pressed) 1f else 0f).apply {
            duration = 100L
            addUpdateListener {
                matrix.setTranslate(0f, pressedTranslationY * it.animatedValue as Float)
                this@GoButton.imageMatrix = matrix
            }
            start()
        }
    }

    init {
        // The MATRIX scale type is required for the imageMatrix set in the update listener to have
        // any effect.
        scaleType = ImageView.ScaleType.MATRIX
    }
}
