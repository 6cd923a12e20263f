/*
 * Places a drawable inside a shape area, reads back scale and rotation from matrices, and keeps
 * pools of matrices and rects for reuse. createDrawableMatrix centers the drawable on the area's
 * bounds and scales it until the area is covered. computeFitScale undoes the piece's rotation to
 * find the scale that covers the area. getMatrixValue and computeFitScale write into scratch
 * objects held by this object, so each result must be read before the next call overwrites them.
 */
package com.camera.photoeditor.ui.collage.utils

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.collage.DrawableTransformer
import app.collage.path.ShapePath
import app.collage.pool.MatrixPool
import app.collage.pool.RectPool
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

object MatrixUtils {

    /**
     * Scratch copy of all nine matrix entries; every getMatrixValue call overwrites it.
     */
    private val tempValues = FloatArray(9)
    /**
     * Scratch rotation matrix for computeFitScale, reset at the start of each call.
     */
    private val tempMatrix = Matrix()

    @JvmField
    val matrixPool = MatrixPool(16)
    @JvmField
    val rectPool = RectPool(16)

    @Retention(AnnotationRetention.SOURCE)
    annotation class MatrixName

    fun createPieceMatrix(piece: DrawableTransformer, padding: Float): Matrix {
        return createDrawableMatrix(piece.area, piece.drawable, padding)
    }

    fun createDrawableMatrix(area: ShapePath, drawable: Drawable, padding: Float): Matrix {
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        val bnd = area.computeBounds()
        val matrix = Matrix()
        // w / 2 and h / 2 are integer divisions before the float subtraction. Example: a 200x100
        // drawable with bounds centered at (150,150) is translated by (50,100).
        matrix.postTranslate(bnd.centerX() - w / 2, bnd.centerY() - h / 2)

        // Compares aspect ratios by cross-multiplying, so there is no division. Example: area
        // 100x200 and drawable 100x100 gives 200*100 > 100*100, so the scale is (200+padding)/100,
        // which is 2 with zero padding. The width then reaches 200 and overflows the area, so the
        // area is covered on both sides.
        val scaleByHeight = ((bnd.height() * w) > (bnd.width() * h))

        val scale: Float = if (scaleByHeight)
            (bnd.height() + padding) / h.toFloat()
        else
            (bnd.width() + padding) / w.toFloat()

        matrix.postScale(scale, scale, bnd.centerX(), bnd.centerY())
        return matrix
    }

    /**
     * For a matrix made of rotation and uniform scale s, MSCALE_X is s·cosθ and MSKEW_Y is s·sinθ,
     * so the root gives s. Example: scale 2 rotated 90° gives MSCALE_X 0 and MSKEW_Y 2, which
     * returns 2.
     */
    fun getMatrixScale(matrix: Matrix): Float {
        return sqrt(
            getMatrixValue(matrix, Matrix.MSCALE_X).toDouble().pow(2.0) + getMatrixValue(matrix, Matrix.MSKEW_Y)
                .toDouble().pow(2.0)
        ).toFloat()
    }

    fun computeFitScale(piece: DrawableTransformer): Float {
        tempMatrix.reset()
        val matrix = piece.matrix!!
        // MSKEW_X is -s·sinθ for a rotation θ, so atan2 yields -θ and the negation gives θ. The
        // area bounds are then rotated by -θ, into the piece's unrotated frame.
        val angle = -Math.toDegrees(
            atan2(
                getMatrixValue(matrix, Matrix.MSKEW_X).toDouble(),
                getMatrixValue(matrix, Matrix.MSCALE_X).toDouble()
            )
        )
        tempMatrix.setRotate(-angle.toFloat())
        val areaBounds = piece.area.computeBounds()
        val src = floatArrayOf(
            areaBounds.left, areaBounds.top,
            areaBounds.right, areaBounds.top,
            areaBounds.right, areaBounds.bottom,
            areaBounds.left, areaBounds.bottom
        )
        tempMatrix.mapPoints(src)
        val dstRect = RectF(
            Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY,
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY
        )
        // i runs over 1, 3, 5 and 7, so each step reads one corner as the pair (src[i-1], src[i]).
        for (i in 1..8 step 2) {
            // Rounds to one decimal place to drop float noise from the rotation. Example: 99.96
            // becomes 100.0.
            val x = (Math.round(10f * src[i - 1]).toFloat()) / 10f
            val y = (Math.round(10f * src[i]).toFloat()) / 10f
            dstRect.left = if (dstRect.left < x) dstRect.left else x
            dstRect.top = if (dstRect.top < y) dstRect.top else y
            dstRect.right = if (dstRect.right > x) dstRect.right else x
            dstRect.bottom = if (dstRect.bottom > y) dstRect.bottom else y
        }
        dstRect.sort() //make sure left < right && top < bottom
        // The larger of the two ratios is returned, so scaling by it makes both piece.width and
        // piece.height reach the rotated box's size.
        val scaleX = dstRect.width() / piece.width
        val scaleY = dstRect.height() / piece.height
        return max(scaleX, scaleY)
    }

    fun recycleMatrix(matrix: Matrix) {
        // Keep the matrix for reuse while the pool has room
        if (matrixPool.pool.size < matrixPool.maxSize) {
            matrixPool.pool.offer(matrix)
        }
    }

    fun recycleRect(rectF: RectF) {
        // Keep the rect for reuse while the pool has room
        if (rectPool.pool.size < rectPool.maxSize) {
            rectPool.pool.offer(rectF)
        }
    }

    /**
     * Copies all nine entries into the shared array and returns the one at valueIndex, which must
     * be one of the Matrix index constants.
     */
    fun getMatrixValue(matrix: Matrix, valueIndex: Int): Float {
        matrix.getValues(tempValues)
        return tempValues[valueIndex]
    }
}
