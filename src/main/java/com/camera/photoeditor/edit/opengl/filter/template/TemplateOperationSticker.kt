/*
 * Places the watermark sticker in the lower-left corner of a board and keeps its four corners in
 * the position array, in the order top-left, top-right, bottom-right, bottom-left.
 * calculateShapePosition decodes the watermark, caches it, replaces bitmapKey, then overwrites
 * position in place, so position must hold at least eight floats. copy, equals and hashCode go by
 * the key and the array contents.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import android.graphics.Matrix
import android.graphics.PointF
import android.util.Log
import android.util.Size

import app.bitmap.BitmapLimits
import app.frame.render.StickerFilter
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.ui.collage.utils.MatrixUtils
import com.camera.photoeditor.utils.CacheBitmapUtils

import kotlinx.android.parcel.Parcelize

import photo.collage.cn.R

/**
 * Template shape operation item, to represent a sticker with a cached bitmap and its corner positions
 *
 * @property bitmapKey key of the sticker bitmap in [CacheBitmapUtils]
 * @property position [FloatArray] TopLeft TopRight BottomRight BottomLeft
 * @property canOperate sticker can operate
 */
@Parcelize
class TemplateOperationSticker(
        var bitmapKey: String?,
        val position: FloatArray,
        val canOperate: Boolean = true
) : TemplateOperationShape() {

    override fun position(): FloatArray = position

    fun calculateShapePosition(
            matrix: Matrix,
            boardSize: Size) {
        val matrixScale = MatrixUtils.getMatrixScale(matrix)
        Log.d("OperationSticker", "matrixScale: $matrixScale")
        val bitmap = BitmapLimits
                .decodeResource(PhotoApplication.instance.baseContext.resources, R.drawable.watermark)
        bitmapKey = CacheBitmapUtils.putBitmap(bitmap, null)

        // Folds any scale into a divisor of at least 1 for a positive scale, so the sticker
        // shrinks both when the matrix enlarges and when it shrinks: 0.5 and 2 both give 2.
        val finalMatrixScale = if (matrixScale < 1) 1f / matrixScale else matrixScale

        // With a divisor of 2, the 16 gap becomes 8 and a 200 px wide watermark takes 100 px.
        val gap = 16f / finalMatrixScale
        val leftTopOffset = 12f / finalMatrixScale
        val width = bitmap.width / finalMatrixScale
        val height = bitmap.height / finalMatrixScale

        // The box sits leftTopOffset above the board's bottom edge, so y grows downward. For a
        // board 1000 high, a height of 50 and an offset of 6, the top is 944 and the bottom is
        // 994.
        val topLeft = PointF(gap, boardSize.height - height - leftTopOffset)
        val topRight = PointF(gap + width, boardSize.height - height - leftTopOffset)
        val bottomLeft = PointF(gap, boardSize.height - leftTopOffset)
        val bottomRight = PointF(gap + width, boardSize.height - leftTopOffset)

        // normalize the corners into a fresh array, then store them as the position
        FloatArray(8).apply {
            StickerFilter.normalizeCoordinates(floatArrayOf(
                    topLeft.x, topLeft.y,
                    topRight.x, topRight.y,
                    bottomRight.x, bottomRight.y,
                    bottomLeft.x, bottomLeft.y
            ), this, boardSize.width.toFloat(), boardSize.height.toFloat())
        }.copyInto(position())
    }

    /**
     * A sticker whose key is null is identified by an empty string.
     */
    override fun operationIdentify(): String = bitmapKey ?: ""
    override fun copy(): TemplateOperationSticker {
        // The array is copied so that moving the copy leaves this sticker's corners untouched. The
        // cache key is shared.
        return TemplateOperationSticker(bitmapKey, position.copyOf(), canOperate)
    }

    /**
     * canOperate is not compared, so stickers differing only in it are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TemplateOperationSticker
        if (bitmapKey != other.bitmapKey) return false
        if (!position.contentEquals(other.position)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bitmapKey?.hashCode() ?: 0
        result = 31 * result + position.contentHashCode()
        return result
    }

    companion object
}
