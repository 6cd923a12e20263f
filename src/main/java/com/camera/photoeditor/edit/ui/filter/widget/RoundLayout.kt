/*
 * A constraint layout that clips its children to a rectangle whose four corners are rounded
 * separately. The radii come from styled attributes and can be changed later through the corner
 * setters, each of which schedules a redraw with postInvalidate. dispatchDraw rebuilds the clip
 * path from the current radii on every draw.
 */
package com.camera.photoeditor.edit.ui.filter.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import photo.collage.cn.R

class RoundLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var leftTopCorner = 0f
    private var rightTopCorner = 0f
    private var leftBottomCorner = 0f
    private var rightBottomCorner = 0f

    init {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout)
        leftTopCorner = arr.getDimension(R.styleable.RoundLayout_rlLeftTop, 0f)
        rightTopCorner = arr.getDimension(R.styleable.RoundLayout_rlRightTop, 0f)
        leftBottomCorner = arr.getDimension(R.styleable.RoundLayout_rlLeftBottom, 0f)
        rightBottomCorner = arr.getDimension(R.styleable.RoundLayout_rlRightBottom, 0f)
        arr.recycle()
    }

    private val clipPath: Path = Path()
    private val rect = RectF()
    private val maskPaint: Paint = Paint()

    init {
        maskPaint.color = -0x1
        maskPaint.isAntiAlias = true
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The bounds come from the canvas size, not from the view's own width and height.
        rect.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // Each corner takes an x and a y radius, in the clockwise order addRoundRect expects:
        // top-left, top-right, bottom-right, bottom-left.
        val rids = floatArrayOf(
            leftTopCorner,
            leftTopCorner,
            rightTopCorner,
            rightTopCorner,
            rightBottomCorner,
            rightBottomCorner,
            leftBottomCorner,
            leftBottomCorner
        )
        clipPath.reset()
        clipPath.addRoundRect(rect, rids, Path.Direction.CW)
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
    }

    /**
     * Sets both left corners together; setRightCorner does the same for the right side.
     */
    fun setLeftCorner(corner: Float) {
        leftTopCorner = corner
        leftBottomCorner = corner
        postInvalidate()
    }

    fun setLeftTopCorner(corner: Float) {
        leftTopCorner = corner
        postInvalidate()
    }

    fun setRightCorner(corner: Float) {
        rightTopCorner = corner
        rightBottomCorner = corner
        postInvalidate()
    }
}
