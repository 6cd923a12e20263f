/*
 * Sweeps a scan-line image up and down by animating its Y translation. The animator set is built
 * lazily on the first start or stop call. scanHeight and the view's height must therefore be final
 * before then, because later changes are ignored. The view becomes visible when the set starts and
 * invisible when it ends, which happens on cancel or on detach from the window.
 */
package com.camera.photoeditor.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class ScanLineView : AppCompatImageView {
    var scanHeight = 0

    private val scanAnimatorSet by lazy {
        val animator = ObjectAnimator.ofFloat(
            this,
            "translationY",
            0f,
            scanHeight.toFloat() - height / 2f
        )
        animator.repeatMode = ValueAnimator.REVERSE
        // The infinite reversing repeat keeps the line sweeping back and forth, so the set only
        // ends when it is cancelled.
        animator.repeatCount = ValueAnimator.INFINITE
        val set = AnimatorSet()
        set.playSequentially(animator)
        // A duration set on an AnimatorSet applies to each child, so every one-way sweep takes one
        // second.
        set.duration = 1000L
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                visibility = View.INVISIBLE
            }
        })
        set
    }

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle)

    fun stopScanAnimation() {
        if (scanAnimatorSet.isRunning) {
            scanAnimatorSet.cancel()
        }
    }

    fun startScanAnimation() {
        if (scanAnimatorSet.isRunning) {
            // Cancelling first fires the end listener, then start makes the view visible again, so
            // a repeated call restarts the sweep from translation 0.
            scanAnimatorSet.cancel()
        }
        scanAnimatorSet.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScanAnimation()
    }
}
