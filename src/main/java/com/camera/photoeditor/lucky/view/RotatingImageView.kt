/*
 * An image view that spins endlessly around its centre whenever it is attached and visible. The
 * same RotateAnimation instance is reused each time. Attachment, its own visibility changes and
 * aggregated visibility can each start it, but only when no animation is already set. Detaching,
 * or becoming hidden itself, clears it.
 */
package com.camera.photoeditor.lucky.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

class RotatingImageView(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {

    // Endless 4.8s rotation around the view's center
    private val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 4800
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
        repeatMode = Animation.RESTART
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The null check keeps a running rotation from restarting at 0 degrees when another
        // callback has already started it.
        if (visibility == VISIBLE && animation == null) {
            startAnimation(rotateAnimation)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing on detach lets the next attach start a fresh rotation through the null check
        // above.
        clearAnimation()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only this view's own visibility is handled here; visibility changes on ancestors arrive
        // through onVisibilityAggregated.
        if (changedView == this) {
            if (visibility == VISIBLE && animation == null) {
                startAnimation(rotateAnimation)
            } else if (visibility != VISIBLE) {
                clearAnimation()
            }
        }
    }

    /**
     * Only starts the rotation; a false value leaves it in place, so it keeps running when an
     * ancestor is hidden.
     */
    override fun onVisibilityAggregated(visible: Boolean) {
        super.onVisibilityAggregated(visible)
        if (visible && animation == null) {
            startAnimation(rotateAnimation)
        }
    }
}
