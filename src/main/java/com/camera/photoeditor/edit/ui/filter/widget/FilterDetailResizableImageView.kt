/*
 * An image view that sizes its height from the shape of its content and rounds its corners.
 * onMeasure takes the drawable's intrinsic size, or else preWidth and preHeight, and scales the
 * height to the given width. It caps that height at aspectRatio times the width and records the
 * uncapped size in originMeasureWidth and originMeasureHeight. onSizeChanged then applies the
 * styled corner radius as an outline, which clipToOutline makes visible.
 */
package com.camera.photoeditor.edit.ui.filter.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.tracker.ResourceIds
import photo.collage.cn.R
import app.billing.binding.BillingItem
import kotlin.math.min

class FilterDetailResizableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle) {
    /**
     * Fallback content size, used only while the drawable is missing or has no positive intrinsic
     * size.
     */
    var preWidth = 0f
    var preHeight = 0f

    var originMeasureWidth = 0
        private set
    var originMeasureHeight = 0
        private set

    // Maximum height as a multiple of the measured width
    private var aspectRatio = 16f/9f

    private var cornerRadius = 0f

    init {
        context.obtainStyledAttributes(attrs, ResourceIds.FilterDetailResizableImageView, 0, 0).apply {
            cornerRadius = getDimension(R.styleable.FilterDetailResizableImageView_fdCornerRadius, 0f)
            aspectRatio = getFloat(R.styleable.FilterDetailResizableImageView_fdAspectRatio, aspectRatio)
        }.recycle()
        clipToOutline = true

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val drawable = drawable
        val drawableWidth: Float
        val drawableHeight: Float

        if (drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            drawableWidth = drawable.intrinsicWidth.toFloat()
            drawableHeight = drawable.intrinsicHeight.toFloat()
        } else {
            if (preWidth > 0 && preHeight > 0) {
                drawableWidth = preWidth
                drawableHeight = preHeight
            } else {
                drawableWidth = 0f
                drawableHeight = 0f
            }
        }
        if (drawableWidth > 0 && drawableHeight > 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val maxHeight = (width * aspectRatio).toInt()
            // For example, a width of 1080 with a 400x600 drawable gives a height of 1620. The
            // default 16/9 ratio gives a maxHeight of 1920, so 1620 is kept.
            val height = (width * drawableHeight / drawableWidth).toInt()

            originMeasureWidth = MeasureSpec.getSize(widthMeasureSpec)
            originMeasureHeight = height

            setMeasuredDimension(width, min(height, maxHeight))
        } else {
            // With no content size known, these hold the raw measure specs rather than pixel
            // sizes.
            originMeasureWidth = widthMeasureSpec
            originMeasureHeight = heightMeasureSpec
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        BillingItem.BindingHelpers.setOutlineRadius(this, cornerRadius)
    }

}
