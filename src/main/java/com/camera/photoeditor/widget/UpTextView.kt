/*
 * Slides a text view from its starting Y translation back to zero with acceleration. It is shown
 * on start and set to GONE at the end. The start offset is captured from translationY right after
 * inflation. The animator is built lazily on first access through animatorOf, so startTranslationY
 * and animationDuration must be set before then. The end listener restores the translation, so
 * every run begins from the same offset.
 */
package com.camera.photoeditor.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import photo.collage.cn.R

class UpTextView : AppCompatTextView {

    var animationDuration = 200L
    /**
     * Exposed to Java callers as a plain field rather than through a getter and setter.
     */
    @JvmField
    var startTranslationY: Float = 0f

    private val upAnimator: Animator by lazy {
        val animator = ObjectAnimator.ofFloat(this, "translationY", startTranslationY, 0f)
        animator.duration = animationDuration
        animator.interpolator = AccelerateInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                translationY = startTranslationY
            }
        })
        animator
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.UpTextView)
        // Keeps the 200 ms default when the XML attribute is absent.
        animationDuration = ta.getInteger(R.styleable.UpTextView_upAnimationDuration, animationDuration.toInt()).toLong()
        ta.recycle()
        startTranslationY = translationY
    }

    companion object {
        /** The view's slide-up animator, started and cancelled by StartUpTextRunnable/StopUpTextRunnable. */
        @JvmStatic
        fun animatorOf(view: UpTextView): Animator = view.upAnimator
    }
}
