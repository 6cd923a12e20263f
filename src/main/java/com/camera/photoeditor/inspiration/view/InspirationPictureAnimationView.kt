/*
 * Draws a before/after wipe around a vertical boundary at width × progress. The after bitmap shows
 * to the left of the boundary and the before bitmap to its right. A 16-pixel transition drawable
 * sits just left of the boundary and a 2-pixel line just right of it. Both bitmaps are fitted into
 * the view with their aspect ratio kept. The bitmaps, sourceRect, progress and the subscription in
 * animationDisposable are all set from outside, and detaching disposes that subscription and drops
 * the bitmaps.
 */
package com.camera.photoeditor.inspiration.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import io.reactivex.disposables.Disposable
import photo.collage.cn.R
import java.util.UUID

/**
 * 帖子图片对比滑动类似动画
 */
class InspirationPictureAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 当前显示的图片
    var beforeBitmap: Bitmap? = null
    var afterBitmap: Bitmap? = null

    /**
     * At 0 only the before bitmap shows, and at 1 only the after one; each onDraw reads the
     * current value.
     */
    @JvmField var progress = 0f

    // 当前动画状态
    var animationDisposable: Disposable? = null
    var sourceRect = Rect()
    var destRect = RectF()

    /**
     * Together with frameIntervalMs this sets the tick count of the wipe: 500 / 1 = 500 ticks,
     * starting after startDelayMs.
     */
    @JvmField val durationMs = 500L
    val startDelayMs = 50L
    @JvmField val frameIntervalMs = 1L

    val clipPath = Path()

    /**
     * Replaced with a new UUID for each run of the wipe.
     */
    @JvmField var animationId = UUID.randomUUID()

    val transitionDrawable: Drawable = context.resources.getDrawable(R.drawable.inspiration_animation_transition, null)
    val lineDrawable: Drawable = context.resources.getDrawable(R.drawable.inspiration_animation_line, null)

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return

        beforeBitmap?.let { bitmap ->
            destRect = fitBitmapRect(bitmap)
            // Example: width 1000 and progress 0.3 put the boundary at 300, so the before bitmap
            // shows from 300 to 1000.
            val boundary = width * progress
            clipPath.reset()
            clipPath.moveTo(width.toFloat(), height.toFloat())
            clipPath.lineTo(width.toFloat(), 0f)
            clipPath.lineTo(boundary, 0f)
            clipPath.lineTo(boundary, height.toFloat())
            clipPath.close()

            canvas.save()
            canvas.clipPath(clipPath)
            canvas.drawBitmap(bitmap, sourceRect, destRect, null)
            try {
                canvas.restore()
            } catch (e: Exception) {
            }
        }

        afterBitmap?.let { bitmap ->
            destRect = fitBitmapRect(bitmap)
            val boundary = width * progress
            clipPath.reset()
            clipPath.moveTo(0f, 0f)
            clipPath.lineTo(boundary, 0f)
            clipPath.lineTo(boundary, height.toFloat())
            clipPath.lineTo(0f, height.toFloat())
            clipPath.close()

            canvas.save()
            canvas.clipPath(clipPath)
            // sourceRect is the before bitmap's, so the after bitmap is drawn whole.
            canvas.drawBitmap(bitmap, null, destRect, null)
            try {
                canvas.restore()
            } catch (e: Exception) {
            }
        }

        // Truncated to Int for the drawable bounds, so 300.7 becomes 300.
        val boundary = (width * progress).toInt()

        transitionDrawable.setBounds(boundary - 16, 0, boundary, height)
        transitionDrawable.draw(canvas)

        lineDrawable.setBounds(boundary, 0, boundary + 2, height)
        lineDrawable.draw(canvas)
    }

    // Rectangle in which the bitmap is centred inside the view, keeping its aspect ratio
    fun fitBitmapRect(bitmap: Bitmap): RectF {
        // A bitmap with no size fills the whole view, and a view with no size gets an empty rect.
        if (bitmap.width == 0 || bitmap.height == 0) {
            return RectF(0f, 0f, width.toFloat(), height.toFloat())
        }
        if (width == 0 || height == 0) {
            return RectF()
        }
        val widthRatio = width.toFloat() / height
        val bitmapRatio = bitmap.width.toFloat() / bitmap.height

        return when {
            widthRatio == bitmapRatio -> RectF(0f, 0f, width.toFloat(), height.toFloat())
            // Example: a 1000×500 view (ratio 2) and an 800×800 bitmap (ratio 1) give realWidth
            // 500 and gap 250, so RectF(250, 0, 750, 500).
            bitmapRatio < widthRatio -> {
                val realWidth = height * bitmapRatio
                val gap = (width - realWidth) / 2
                RectF(gap, 0f, width - gap, height.toFloat())
            }
            else -> {
                // Example: a 500×1000 view (ratio 0.5) and a 1000×500 bitmap (ratio 2) give
                // realHeight 250 and gap 375, so RectF(0, 375, 500, 625).
                val realHeight = width / bitmapRatio
                val gap = (height - realHeight) / 2
                RectF(0f, gap, width.toFloat(), height - gap)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing stops the interval's emissions for this view.
        animationDisposable?.dispose()
        beforeBitmap = null
        afterBitmap = null
    }
}
