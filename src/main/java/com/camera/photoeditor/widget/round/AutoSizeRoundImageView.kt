/*
 * A rounded image view that keeps the width of its first nonzero measurement and sets its height
 * from the aspect ratio of the last bitmap passed to setImageBitmap. setImageBitmap stores the
 * bitmap size and asks for a new layout, and onMeasure then replaces the measured height.
 */
package com.camera.photoeditor.widget.round

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log

class AutoSizeRoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : RoundImageView(context, attrs, defStyleAttr) {
    var initWidth = 0
    var initHeight = 0

    var bitmapWidth = 0
    var bitmapHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Until a nonzero width is captured, each pass stores the measured size; after that, later
        // passes leave it unchanged.
        if (initWidth == 0) {
            initWidth = measuredWidth
            initHeight = measuredHeight
        }
        Log.d("AutoSizeRoundImageView", "onMeasure: init: width: $initWidth  height: $initHeight ")
        Log.d("AutoSizeRoundImageView", "onMeasure: bitmap : width:$bitmapWidth  height:$bitmapHeight")
        // With no bitmap size or width yet, the parent's measurement stands.
        if (bitmapWidth == 0 || initWidth == 0) {
            return
        }

        // Keep the first measured width and scale the height to the bitmap's aspect ratio
        val layoutHeight = initWidth * (bitmapHeight.toFloat() / bitmapWidth)
        Log.d("AutoSizeRoundImageView", "onMeasure: layout width:$initWidth   height:$layoutHeight")

        // A width of 300 and a 400x200 bitmap give 300 * 0.5 = 150, so the view measures 300x150;
        // fractions are truncated.
        setMeasuredDimension(initWidth, layoutHeight.toInt())
    }

    override fun setImageBitmap(bm: Bitmap?) {
        bm?.apply {
            bitmapWidth = width
            bitmapHeight = height
            // Before the first measurement there is no width to scale against, so no layout is
            // requested.
            if (initWidth != 0) {
                requestLayout()
            }
        }
        super.setImageBitmap(bm)
    }
}
