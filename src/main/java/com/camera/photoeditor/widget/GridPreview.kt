/*
 * Draws a rule-of-thirds grid, two vertical and two horizontal lines, only while gridOn is true.
 * Setting gridOn calls postInvalidate, so it can be toggled from any thread. The line positions
 * come from the sizes stored in onMeasure.
 */
package com.camera.photoeditor.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class GridPreview(context: Context?, attributeSet: AttributeSet?) : View(context, attributeSet) {

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    var gridOn: Boolean = false
        set(value) {
            field = value
            postInvalidate()
        }

    private val gridPaint: Paint = Paint().apply {
        // 1 dp converted with the system display metrics, in a white at alpha 65 of 255.
        strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1.0f,
            Resources.getSystem().getDisplayMetrics()
        )
        style = Paint.Style.STROKE
        color = Color.argb(65, 255, 255, 255)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (gridOn) {
            // Positions divide before multiplying, in integers. A width of 1000 puts lines at 333
            // and 666, so the last column is one pixel wider.
            canvas.drawLine(
                (viewWidth / 3 * 2).toFloat(), 0.0f,
                ((viewWidth / 3 * 2)).toFloat(),
                viewHeight.toFloat(),
                gridPaint
            )
            canvas.drawLine(
                (viewWidth / 3).toFloat(), 0.0f, (viewWidth / 3).toFloat(), viewHeight.toFloat(), gridPaint
            )
            canvas.drawLine(
                0.0f,
                ((viewHeight / 3) *2).toFloat(),
                viewWidth.toFloat(),
                ((viewHeight / 3) * 2).toFloat(),
                gridPaint
            )
            canvas.drawLine(
                0.0f,
                (viewHeight / 3).toFloat(),
                viewWidth.toFloat(),
                (viewHeight / 3).toFloat(),
                gridPaint
            )
        }
    }

    /**
     * Stores the spec sizes, not the measured dimensions, as the grid extent. They match the final
     * size when both specs are EXACTLY.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
    }
}
