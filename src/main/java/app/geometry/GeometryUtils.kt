package app.geometry

import android.graphics.RectF

object GeometryUtils {

    /** Bounding rectangle of corner points given as x0, y0, x1, y1, ... */
    fun cornersToRect(corners: FloatArray): RectF {
        val rect = RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
        var i = 0
        while (i + 1 < corners.size) {
            rect.left = minOf(rect.left, corners[i])
            rect.right = maxOf(rect.right, corners[i])
            rect.top = minOf(rect.top, corners[i + 1])
            rect.bottom = maxOf(rect.bottom, corners[i + 1])
            i += 2
        }
        return rect
    }
}
