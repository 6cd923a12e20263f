package com.camera.photoeditor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import android.widget.FrameLayout

class RotateFrameLayout(context: Context, attributeSet: AttributeSet) : FrameLayout(context,attributeSet)  {

    init {
        // A view group skips onDraw by default; without a background the filter would never be set.
        setWillNotDraw(false)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // Turns on antialiasing and bitmap filtering for this canvas. This smooths edges drawn
        // while the layout is rotated.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        super.onDraw(canvas)
    }
}
