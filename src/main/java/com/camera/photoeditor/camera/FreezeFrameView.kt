/*
 * Draws a held bitmap centred and fitted inside the view, optionally rotated by rotateDegree and
 * mirrored horizontally. The matrix fits the bitmap to the view, moves the view centre to the
 * origin, rotates and rescales there, flips, and then moves back to the centre. Setting the
 * properties does not invalidate the view, so callers must request a redraw.
 */
package com.camera.photoeditor.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class FreezeFrameView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {
    var bitmap: Bitmap? = null
    var mirrored = false
    var rotateDegree = 0.0f
    var frozen = false

    private val matrix = Matrix()
    private val bitmapRect = RectF()
    private val viewRect = RectF()

    /**
     * Adds the view's own rotation to the rotation applied to the bitmap.
     */
    fun getCurrentBitmapRotateDegree(): Float {
        return rotation + rotateDegree
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return

        bitmap?.also { bmp ->
            matrix.reset()

            bitmapRect.set(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat())
            viewRect.set(0f, 0f, width.toFloat(), height.toFloat())

            matrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.CENTER)

            // Centring on the origin makes the rotation and the mirror pivot about the view
            // centre.
            matrix.postTranslate(-viewRect.width() / 2, -viewRect.height() / 2)

            if (rotateDegree != 0f) {
                matrix.postRotate(rotateDegree)
                // mapRect replaces bitmapRect with the rotated bounds. For example, a 400x300
                // bitmap in a 400x300 view rotated 90 degrees becomes 300x400; its ratio of 0.75
                // is below 1.33, so it is scaled by 300/400 = 0.75 to fit the height.
                matrix.mapRect(bitmapRect)
                if (bitmapRect.width() / bitmapRect.height() > viewRect.width() / viewRect.height()) {
                    matrix.postScale(
                        viewRect.width() / bitmapRect.width(),
                        viewRect.width() / bitmapRect.width()
                    )
                } else {
                    matrix.postScale(
                        viewRect.height() / bitmapRect.height(),
                        viewRect.height() / bitmapRect.height()
                    )
                }
            }

            // The flip comes after rotation and before the move back, so it mirrors about the view
            // centre.
            mirrored.takeIf { it }?.also { matrix.postScale(-1f, 1f) }

            matrix.postTranslate(viewRect.width() / 2, viewRect.height() / 2)
            canvas.drawBitmap(bmp, matrix, null)
        }
    }
}
