/*
 * Draws a bitmap scaled and rotated inside the view and scrolls it vertically in an endless loop.
 * The bitmap is taken from the drawable set in XML during construction. onMeasure derives the
 * scale the rotated image needs to cover the view. startScroll drives imgTranslateY from 0 to
 * minus the bitmap height through a lazily built animator. Each step invalidates the view, and
 * onDraw stacks three copies of the bitmap, so the loop's jump back to 0 leaves no visible gap.
 * The animator is cancelled on detach.
 */
package com.camera.photoeditor.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import photo.collage.cn.R
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

class TiltScrollImageView : AppCompatImageView {
    // 由 objectAnimator 通过属性名 "imgTranslateY" 反射调用 setter
    var imgTranslateY = 0f
        set(value) {
            field = value
            invalidate()
        }

    // 图片高度
    var imgHeight = 0f
    /**
     * Set in initAttributes. While it is null, onDraw returns without drawing anything, including
     * the image view's own drawing.
     */
    var bitmap: Bitmap? = null

    // 根据倾斜变换后的对角线计算，倾斜角度根据斜切变换后的图片高度计算
    var scale = 0.0 // 缩放
    var tiltAngle = 0f // 倾斜角度
    var scrollDuration = 0 // 滚动的时间

    /**
     * 这里是 Field Delegate，所以直到用的时候才获取，此时 imgHeight scrollDuration 已经有值了
     */
    private val objectAnimator by lazy {
        // Reads imgHeight and scrollDuration only once, on the first startScroll or stopScroll
        // call, so changes made after that are ignored.
        val animator = ObjectAnimator.ofFloat(this, "imgTranslateY", 0f, -imgHeight)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = scrollDuration.toLong()
        animator.interpolator = LinearInterpolator()
        animator
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!,
        attrs
    ) {
        initAttributes(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs, defStyleAttr
    ) {
        initAttributes(context, attrs)
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = bitmap ?: return
        canvas.save()
        // Scale, then rotate about the top-left origin, then translate. This order makes the
        // scroll run along the image's tilted axis.
        canvas.scale(scale.toFloat(), scale.toFloat()) // 缩放
        canvas.rotate(tiltAngle)
        canvas.translate(0f, imgTranslateY)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        // The copies one bitmap height above and below fill the areas that the shifted, rotated
        // main copy leaves empty while the translation runs from 0 to minus its height.
        canvas.drawBitmap(bitmap, 0f, -bitmap.height.toFloat(), null)
        canvas.drawBitmap(bitmap, 0f, bitmap.height.toFloat(), null)
        canvas.restore()
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TiltScrollImageView)
        tiltAngle = ta.getFloat(R.styleable.TiltScrollImageView_tiltAngle, 0f)
        // Defaults to 200 ms for one full bitmap-height scroll.
        scrollDuration = ta.getInt(R.styleable.TiltScrollImageView_tiltScrollDuration, 200)
        ta.recycle()
        scaleType = ImageView.ScaleType.MATRIX
        bitmap = (drawable as BitmapDrawable).bitmap
        bitmap?.let { imgHeight = (it.height).toFloat() }
    }

    fun startScroll() {
        stopScroll()
        objectAnimator.start()
    }

    fun stopScroll() {
        if (objectAnimator.isRunning) objectAnimator.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScroll()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The angle is in degrees and is converted to radians. h is the length, in view pixels,
        // that the bitmap's width must span. With a tilt of 0, h = measuredWidth / 1 +
        // measuredHeight × 0 = measuredWidth, so scale becomes measuredWidth divided by the bitmap
        // width.
        val h = measuredWidth / cos(tiltAngle * Math.PI / 180) +
                (measuredHeight - measuredWidth * tan(tiltAngle * Math.PI / 180)) *
                sin(tiltAngle * Math.PI / 180)
        val bitmap = bitmap
        if (bitmap != null) {
            scale = h / bitmap.width
            // Keeps the bitmap from ever being drawn smaller than its natural size.
            if (scale < 1) {
                scale = 1.0
            }
        }
    }
}
