/*
 * An image view whose layout requests can be switched off, so setImageBitmapNotLayout swaps a
 * bitmap without a relayout; needLayout is set back to true afterward, so later requests go
 * through normally.
 */
package com.camera.photoeditor.community.widget.swip

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class ImageViewNoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    var needLayout: Boolean = true

    override fun requestLayout() {
        if (needLayout) {
            super.requestLayout()
        }
    }

    fun setImageBitmapNotLayout(bitmap: Bitmap?) {
        needLayout = false
        setImageBitmap(bitmap)
        needLayout = true
    }
}
