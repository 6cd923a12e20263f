/*
 * Clips all of a FrameLayout's children to a rounded rectangle whose radius comes from the
 * rclRadius XML attribute. Both constructors read that attribute once. On every draw, dispatchDraw
 * builds a round-rect path the size of the canvas, clips to it, lets the children draw inside it
 * and then restores the canvas.
 */
package com.camera.photoeditor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import photo.collage.cn.R

class RoundedCornerLayout : FrameLayout {

    /**
     * Radius in pixels, used for both the x and y radius of every corner. dispatchDraw reads it on
     * each pass, so a new value shows on the next draw.
     */
    var cornerRadius = 0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs, defStyle
    ) {
        initAttributes(context, attrs)
    }

    /**
     * 先把画布裁剪成圆角矩形，再绘制所有的子 view
     */
    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        val path = Path()
        val rectF = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
        // From API 28 on, only the intersecting clip overload is used; older versions take the
        // Region.Op overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipPath(path)
        } else {
            canvas.clipPath(path, Region.Op.REPLACE)
        }
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        // Restoring to the saved count removes the clip, so whatever the view draws after its
        // children is not rounded.
        canvas.restoreToCount(save)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedCornerLayout, 0, 0)
        cornerRadius = try {
            // Falls back to 3 pixels when the attribute is absent. The finally block recycles the
            // TypedArray even if reading it throws.
            ta.getDimensionPixelSize(R.styleable.RoundedCornerLayout_rclRadius, 3).toFloat()
        } finally {
            ta.recycle()
        }
    }
}
