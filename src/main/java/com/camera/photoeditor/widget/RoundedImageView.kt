/*
 * Draws an image clipped to a shape whose four corners can each have their own radius, with a
 * shared XML fallback. onLayout stores the view's size in width and height. onDraw uses that size
 * to trace a closed outline with quadratic curves at the corners and clips the canvas to it before
 * the image draws. When the view is too small for its corners, no clip is applied and the image
 * draws with square corners.
 */
package com.camera.photoeditor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import photo.collage.cn.R
import kotlin.math.max

class RoundedImageView : AppCompatImageView {

    // 单个圆角为 0 时使用 cornerRadius
    private var cornerRadius = 0
    private var topLeftRadius = 0
    private var topRightRadius = 0
    private var bottomRightRadius = 0
    private var bottomLeftRadius = 0
    /**
     * Pixel size cached by onLayout. It stays 0 until the first layout, so the first draws happen
     * without a clip.
     */
    var width = 0f
    var height = 0f

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs, defStyleAttr
    ) {
        initAttributes(context, attrs)
    }

    override fun onDraw(canvas: Canvas) {
        // Uses the widest left corner plus the widest right corner. With radii 10, 20, 30, 40
        // (top-left, top-right, bottom-right, bottom-left), minWidth is max(10,40)+max(20,30)=70
        // and minHeight is max(10,20)+max(40,30)=60.
        val minWidth = max(topLeftRadius, bottomLeftRadius) + max(topRightRadius, bottomRightRadius)
        val minHeight = max(topLeftRadius, topRightRadius) + max(bottomLeftRadius, bottomRightRadius)
        // Width may equal its minimum, but height must be strictly greater than its minimum.
        if (width >= minWidth && height > minHeight) {
            val path = Path()
            val w = width
            val h = height
            // top left
            path.moveTo(topLeftRadius.toFloat(), 0f)
            // top right
            path.lineTo(width - topRightRadius, 0f)
            // The control point of each curve is the actual corner of the view, so every rounded
            // corner is a quadratic bend that ends exactly at the edge points set by its radius.
            path.quadTo(w, 0f, w, topRightRadius.toFloat())
            //bottom right
            path.lineTo(width, height - bottomRightRadius)
            path.quadTo(w, h, w - bottomRightRadius, h)
            //bottom left
            path.lineTo(bottomLeftRadius.toFloat(), height)
            path.quadTo(0f, h, 0f, h - bottomLeftRadius)
            //top left
            path.lineTo(0f, topLeftRadius.toFloat())
            path.quadTo(0f, 0f, topLeftRadius.toFloat(), 0f)
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView)
        cornerRadius = ta.getDimensionPixelOffset(R.styleable.RoundedImageView_riCorner, 0)
        topLeftRadius = ta.getDimensionPixelOffset(R.styleable.RoundedImageView_riTopLeft, 0)
        topRightRadius = ta.getDimensionPixelOffset(R.styleable.RoundedImageView_riTopRight, 0)
        bottomRightRadius = ta.getDimensionPixelOffset(R.styleable.RoundedImageView_riBottomRight, 0)
        bottomLeftRadius = ta.getDimensionPixelOffset(R.styleable.RoundedImageView_riBottomLeft, 0)
        // A zero value is treated the same as a missing one. As a result, a single corner cannot
        // be made square while riCorner is nonzero.
        if (topLeftRadius == 0) topLeftRadius = cornerRadius
        if (topRightRadius == 0) topRightRadius = cornerRadius
        if (bottomRightRadius == 0) bottomRightRadius = cornerRadius
        if (bottomLeftRadius == 0) bottomLeftRadius = cornerRadius
        ta.recycle()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        width = getWidth().toFloat()
        height = getHeight().toFloat()
    }
}
