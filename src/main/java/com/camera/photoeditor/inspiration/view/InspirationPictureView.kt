/*
 * Shows an inspiration picture as an animated before/after comparison. loadPictureInfo fetches
 * both bitmaps, while startAnimation takes them ready-made. Both paths reach playAnimation, which
 * shows the before bitmap in swipeImage and posts an AnimationStarter after the given delay. The
 * starter switches to pictureView and drives its wipe with an RxJava interval, and a callback
 * handed to PictureUpdateConsumer shows the after bitmap and the compare state. Each start or load
 * stores a fresh UUID in currentAnimationId, and every delayed step checks it, so a replaced
 * request changes nothing.
 */
package com.camera.photoeditor.inspiration.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.helpers.AppHelpers
import app.bitmap.BitmapCallbackTarget
import com.camera.photoeditor.inspiration.model.InspirationPictureInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import photo.collage.cn.R
import app.databinding.InspirationPictureBinding2
import app.inspiration.animation.ErrorConsumer
import app.inspiration.animation.PictureTouchListener
import app.inspiration.animation.PictureUpdateConsumer
import java.util.UUID
import java.util.concurrent.TimeUnit

class InspirationPictureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val mBinding: InspirationPictureBinding2 =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_inspiration_picture, this, true)

    /**
     * Id of the latest request; only work carrying this id may change the views.
     */
    private var currentAnimationId = UUID.randomUUID()

    var listener: Listener? = null

    interface Listener {
        fun onFinished()
    }

    fun showImage(view: InspirationPictureView, bitmap: Bitmap) {
        view.mBinding.swipeImage.setImageBitmapNotLayout(bitmap)
    }

    /**
     * For bitmaps already at hand. The touch listener is set right away, before the delay.
     */
    fun startAnimation(beforeBitmap: Bitmap, afterBitmap: Bitmap, animationDelaySecond: Float) {
        val animationId = UUID.randomUUID()
        currentAnimationId = animationId

        resetState()
        mBinding.swipeImage.setOnTouchListener(PictureTouchListener(this, beforeBitmap, afterBitmap))

        playAnimation(beforeBitmap, afterBitmap, animationDelaySecond, animationId)
    }

    fun loadPictureInfo(pictureInfo: InspirationPictureInfo, animationDelaySecond: Float) {
        val animationId = UUID.randomUUID()
        currentAnimationId = animationId

        // Hides both overlays and clears swipeImage, so the previous picture does not stay visible
        // while loading.
        resetState()
        clearImage(null)

        // Both load callbacks capture these. Whichever bitmap arrives second finds the other
        // already set and starts the animation. For example, if before arrives first it waits, and
        // when after arrives mergeBitmaps(before, after) runs.
        var beforeBitmap: Bitmap? = null
        var afterBitmap: Bitmap? = null

        // Starts the animation once both pictures are loaded, unless a newer request replaced this one
        fun mergeBitmaps(before: Bitmap, after: Bitmap) {
            // A newer load or start has changed currentAnimationId, so a late pair of bitmaps is
            // dropped.
            if (animationId == currentAnimationId) {
                mBinding.swipeImage.setOnTouchListener(PictureTouchListener(this, before, after))
                playAnimation(before, after, animationDelaySecond, animationId)
            }
        }

        AppHelpers.loadBitmap(context, pictureInfo.beforePictureUri).into(BitmapCallbackTarget { bitmap ->
            beforeBitmap = bitmap
            afterBitmap?.let { mergeBitmaps(bitmap, it) }
        })

        AppHelpers.loadBitmap(context, pictureInfo.afterPictureUri).into(BitmapCallbackTarget { bitmap ->
            afterBitmap = bitmap
            beforeBitmap?.let { mergeBitmaps(it, bitmap) }
        })
    }

    fun playAnimation(beforeBitmap: Bitmap, afterBitmap: Bitmap, animationDelaySecond: Float, animationId: UUID) {
        mBinding.swipeImage.setImageBitmapNotLayout(beforeBitmap)

        // Example: a delay of 1.5 seconds posts after 1500 ms, and 0.25 becomes 250.
        postDelayed(AnimationStarter(animationId, beforeBitmap, afterBitmap), (animationDelaySecond * 1000).toLong())
    }

    fun setPreStartAnimateState(beforeBitmap: Bitmap) {
        mBinding.swipeImage.setImageBitmapNotLayout(beforeBitmap)
        resetState()
    }

    fun resetState() {
        with(mBinding) {
            swipeImage.isEnabled = false
            imageView.visibility = View.INVISIBLE
            pictureView.visibility = View.INVISIBLE
        }
    }

    /**
     * Final state: swipeImage takes touch and imageView shows, with the wipe view hidden.
     */
    fun showCompareState() {
        with(mBinding) {
            swipeImage.isEnabled = true
            imageView.visibility = View.VISIBLE
            pictureView.visibility = View.INVISIBLE
        }
    }

    fun clearImage(bitmap: Bitmap?) {
        mBinding.swipeImage.setImageBitmapNotLayout(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The wipe subscription itself is disposed by pictureView's own onDetachedFromWindow.
        mBinding.pictureView.clearAnimation()
    }

    fun setImageBackgroundColor(@ColorInt color: Int) {
        mBinding.swipeImage.setBackgroundColor(color)
    }

    private inner class AnimationStarter(
        private val animationId: UUID,
        private val beforeBitmap: Bitmap,
        private val afterBitmap: Bitmap
    ) : Runnable {
        override fun run() {
            // A later request changed currentAnimationId during the delay, so this run does
            // nothing.
            if (animationId != currentAnimationId) return

            mBinding.swipeImage.isEnabled = false
            mBinding.imageView.visibility = View.INVISIBLE
            mBinding.pictureView.visibility = View.VISIBLE

            val animationView = mBinding.pictureView
            // Only a view in a window starts the tick stream; otherwise pictureView's animation is
            // cleared.
            if (isAttachedToWindow) {
                animationView.beforeBitmap = beforeBitmap
                animationView.afterBitmap = afterBitmap
                // The wipe draws the before bitmap through sourceRect, so this rect covers the
                // whole bitmap.
                animationView.sourceRect = Rect(0, 0, beforeBitmap.width, beforeBitmap.height)
                animationView.destRect = animationView.fitBitmapRect(beforeBitmap)
                val afterSourceRect = Rect(0, 0, afterBitmap.width, afterBitmap.height)
                val afterDestRect = animationView.fitBitmapRect(afterBitmap)

                val newAnimationId = UUID.randomUUID()
                // Each run gets its own id on pictureView, which is passed with the view to
                // PictureUpdateConsumer.
                animationView.animationId = newAnimationId

                // Starting from 0 makes the first frame show the before bitmap in full.
                animationView.progress = 0f
                animationView.invalidate()

                // Emits 0 to 499 (500 / 1 values), the first 50 ms after subscribing and then
                // every 1 ms, observed on the main thread. The subscription is kept so that
                // pictureView can dispose it.
                animationView.animationDisposable = Observable.intervalRange(
                    0,
                    animationView.durationMs / animationView.frameIntervalMs,
                    animationView.startDelayMs,
                    animationView.frameIntervalMs,
                    TimeUnit.MILLISECONDS
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PictureUpdateConsumer<Any>(animationView, newAnimationId) {
                        // Checked again because another request may have started while the wipe
                        // ran.
                        if (animationId == this@InspirationPictureView.currentAnimationId) {
                            this@InspirationPictureView.showImage(this@InspirationPictureView, afterBitmap)
                            this@InspirationPictureView.showCompareState()
                        }
                    }, ErrorConsumer.INSTANCE)
            } else {
                animationView.clearAnimation()
            }
        }
    }
}
