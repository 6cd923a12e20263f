/*
 * Holds a text shape. The text is rendered into a cached bitmap with a paint built from colour,
 * size and font file, and its corners are kept as fractions of boardSize. Assigning textStr
 * resizes the corner quad by the ratio of old to new measured text size, stores the text, then
 * renders it again. position is changed in place, so copies clone it.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.Size

import app.bitmap.BitmapLimits
import app.bitmap.angleBetween
import app.bitmap.rotateAround
import com.camera.photoeditor.utils.CacheBitmapUtils

import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * Template shape operation item, to represent a text drawn with a font and placed by its corner positions
 */
@Parcelize
class TemplateOperationText(
        var bitmapKey: String?,
        var text: String,
        val textSize: Float,
        val color: Int,
        val fontPath: String,
        val position: FloatArray,
        val boardSize: Size
) : TemplateOperationShape() {

    /**
     * The paint is not parcelled. It is built on first use from the current colour, size and font.
     */
    @IgnoredOnParcel
    val paint: TextPaint by lazy { initPaint() }

    @IgnoredOnParcel
    var textStr: String
        get() = text
        set(value) {
            // This must run before the assignment, because changePosition measures the text still
            // stored in text. Swapping the two steps would make the ratio 1.
            changePosition(text, value)
            text = value
            reloadBitmap()
        }

    override fun operationIdentify(): String = text

    override fun position(): FloatArray {
        return position
    }

    /**
     * Measures the text against the board width and draws each line centred. An empty measurement
     * yields no bitmap, which leaves bitmapKey null.
     */
    fun reloadBitmap() {
        val bitmap = BitmapLimits.measureTextSize(paint, text,
                boardSize.width.toFloat())
                .run {
                    if (width > 0 && height > 0) Bitmap
                            .createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                                val canvas = Canvas(it)
                                // Each line is drawn one fontSpacing below the value returned for
                                // the previous line.
                                var bottom = 0f
                                text.split("\n").forEach { line ->
                                    bottom = BitmapLimits.drawCenteredText(canvas, paint, line,
                                            width.toFloat(), bottom + paint.fontSpacing)
                                }
                            }
                    else null
                }

        bitmapKey = bitmap?.let {
            CacheBitmapUtils.putBitmap(it, null)
        }
    }

    /**
     * Resizes the quad around its centre by the ratio of new to old measured size, keeping its
     * rotation. The quad is left as it is when either measurement is empty.
     */
    private fun changePosition(old: String, new: String) {

        val oldRect = BitmapLimits.measureTextSize(paint, old,
                boardSize.width.toFloat())

        val newRect = BitmapLimits.measureTextSize(paint, new,
                boardSize.width.toFloat())

        if (oldRect.width <= 0 || oldRect.height <= 0 || newRect.width <= 0 || newRect.height <= 0) return

        // For example, old text measuring 100x40 and new text measuring 150x40 give scaleX 1.5 and
        // scaleY 1.
        val scaleX = newRect.width.toFloat() / oldRect.width
        val scaleY = newRect.height.toFloat() / oldRect.height

        // The centre is the midpoint of the top-left to bottom-right diagonal, in board pixels.
        val center = PointF(boardSize.width * (position[0] + position[4]) / 2,
                boardSize.height * (position[1] + position[5]) / 2)


        // The list is built in the order top-left, top-right, bottom-left, bottom-right, so list
        // index 2 holds array index 3 and list index 3 holds array index 2.
        val tempPositions = mutableListOf<PointF>().apply {
            this += PointF(position[0] * boardSize.width, position[1] * boardSize.height)
            this += PointF(position[2] * boardSize.width, position[3] * boardSize.height)
            this += PointF(position[6] * boardSize.width, position[7] * boardSize.height)
            this += PointF(position[4] * boardSize.width, position[5] * boardSize.height)
        }

        // The quad is turned by minus the top edge's angle so that it is axis-aligned, scaled
        // there, then turned back by the same angle.
        val degree = angleBetween(tempPositions[0], tempPositions[1])

        var cPoints = tempPositions.map {
            rotateAround(it, -degree, center)
        }

        cPoints = cPoints.map { point ->
            //b'corner = (b'corner-b'center)/old.size()*new.size()+b'center
            point.apply {
                x = getCoor(center.x, point.x, scaleX)
                y = getCoor(center.y, point.y, scaleY)
            }
        }

        cPoints = cPoints.map { point ->
            rotateAround(point, degree, center)
        }

        // Indices 2 and 3 are swapped back so the corners are written in array order: top-left,
        // top-right, bottom-right, bottom-left.
        cPoints.forEachIndexed { index, point ->
            var rindex = index
            if (index == 2) rindex = 3
            else if (index == 3) rindex = 2

            position[2 * rindex] = point.x / boardSize.width
            position[2 * rindex + 1] = point.y / boardSize.height
        }
    }

    /**
     * For a centre of 100, a coordinate of 150 and a ratio of 1.5, the result is 175.
     */
    private fun getCoor(centerFilter: Float, coorFilter: Float, per: Float): Float {
        return (coorFilter - centerFilter) * per + centerFilter
    }

    private fun initPaint(): TextPaint {
        return TextPaint().apply {
            color = this@TemplateOperationText.color
            isAntiAlias = true
            // Text size is clamped to at least 1.
            textSize = Math.max(1f, this@TemplateOperationText.textSize)
            // A font file that fails to load falls back to the default typeface.
            typeface = try {
                Typeface.createFromFile(fontPath)
            } catch (e: Exception) {
                Typeface.DEFAULT
            }
        }
    }

    /**
     * The copy gets its own position array but the same cache key, and it builds its own paint
     * lazily.
     */
    override fun copy(): TemplateOperationText {
        return TemplateOperationText(
                bitmapKey,
                text,
                textSize,
                color,
                fontPath,
                position.clone(), boardSize)
    }

    /**
     * Every constructor field is compared, including boardSize, and position is compared by
     * content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TemplateOperationText

        if (bitmapKey != other.bitmapKey) return false
        if (text != other.text) return false
        if (textSize != other.textSize) return false
        if (color != other.color) return false
        if (fontPath != other.fontPath) return false
        if (!position.contentEquals(other.position)) return false
        if (boardSize != other.boardSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bitmapKey?.hashCode() ?: 0
        result = 31 * result + text.hashCode()
        result = 31 * result + textSize.hashCode()
        result = 31 * result + color
        result = 31 * result + fontPath.hashCode()
        result = 31 * result + position.contentHashCode()
        result = 31 * result + boardSize.hashCode()
        return result
    }

    companion object
}
