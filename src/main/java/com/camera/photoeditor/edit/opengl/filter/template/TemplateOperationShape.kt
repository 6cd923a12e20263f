/*
 * Base shape for template operations: position() gives eight corner coordinates and
 * operationIdentify() an identity key, both empty defaults here. The companion doubles as the
 * Parcelable creator and holds the corner slot layout and helpers that decide, within small
 * tolerances, whether rotation, center or size differs between an old and a new shape. Each helper
 * reads position() from both shapes and returns true at the first difference it finds.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import app.bitmap.angleBetween
import app.bitmap.distance
import org.json.JSONObject
import kotlin.math.abs

open class TemplateOperationShape : TemplateOperation() {
    open fun position() = FloatArray(8)
    /**
     * 判断是否为同一图片
     */
    open fun operationIdentify() = ""

    override fun copy(): TemplateOperationShape {
        return TemplateOperationShape()
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TemplateOperationShape> {
        /**
         * Corners run clockwise from top-left, x before y: top-left 0-1, top-right 2-3,
         * bottom-right 4-5, bottom-left 6-7.
         */
        const val TOP_LEFT_X = 0
        const val TOP_LEFT_Y = 1
        const val TOP_RIGHT_X = 2
        const val TOP_RIGHT_Y = 3
        const val BOTTOM_RIGHT_X = 4
        const val BOTTOM_RIGHT_Y = 5
        const val BOTTOM_LEFT_X = 6
        const val BOTTOM_LEFT_Y = 7

        /**
         * Compares the angle of each diagonal as given by angleBetween; a change above Math.PI /
         * 180 on either one counts, which is one degree if the angles are in radians. Moving or
         * uniformly scaling a shape keeps both angles and returns false.
         */
        fun isRotationChanged(oldShape: TemplateOperationShape, newShape: TemplateOperationShape): Boolean {
            val oldTopLeft = PointF(oldShape.position()[TOP_LEFT_X], oldShape.position()[TOP_LEFT_Y])
            val newTopLeft = PointF(newShape.position()[TOP_LEFT_X], newShape.position()[TOP_LEFT_Y])
            val oldBottomRight = PointF(oldShape.position()[BOTTOM_RIGHT_X], oldShape.position()[BOTTOM_RIGHT_Y])
            val newBottomRight = PointF(newShape.position()[BOTTOM_RIGHT_X], newShape.position()[BOTTOM_RIGHT_Y])
            val oldMainDiagonalAngle = angleBetween(oldTopLeft, oldBottomRight)
            val newMainDiagonalAngle = angleBetween(newTopLeft, newBottomRight)
            if (abs(oldMainDiagonalAngle - newMainDiagonalAngle) > Math.PI / 180) {
                return true
            }

            val oldTopRight = PointF(oldShape.position()[TOP_RIGHT_X], oldShape.position()[TOP_RIGHT_Y])
            val newTopRight = PointF(newShape.position()[TOP_RIGHT_X], newShape.position()[TOP_RIGHT_Y])
            val oldBottomLeft = PointF(oldShape.position()[BOTTOM_LEFT_X], oldShape.position()[BOTTOM_LEFT_Y])
            val newBottomLeft = PointF(newShape.position()[BOTTOM_LEFT_X], newShape.position()[BOTTOM_LEFT_Y])
            val oldOtherDiagonalAngle = angleBetween(oldTopRight, oldBottomLeft)
            val newOtherDiagonalAngle = angleBetween(newTopRight, newBottomLeft)
            if (abs(oldOtherDiagonalAngle - newOtherDiagonalAngle) > Math.PI / 180) {
                return true
            }
            return false
        }

        /**
         * The center is the mean of the four corners. Example: old x values 0, 1, 1, 0 give 0.5;
         * shifting every corner by 0.002 gives 0.502, above the 0.001 tolerance, so the result is
         * true.
         */
        fun isCenterMoved(oldShape: TemplateOperationShape, newShape: TemplateOperationShape): Boolean {
            val px0 = oldShape.position()[0]
            val px1 = oldShape.position()[2]
            val px2 = oldShape.position()[4]
            val px3 = oldShape.position()[6]
            val py0 = oldShape.position()[1]
            val py1 = oldShape.position()[3]
            val py2 = oldShape.position()[5]
            val py3 = oldShape.position()[7]

            val cx1 = (px0 + px1 + px3 + px2) / 4
            val cy1 = (py0 + py1 + py3 + py2) / 4

            val px01 = newShape.position()[0]
            val px11 = newShape.position()[2]
            val px21 = newShape.position()[4]
            val px31 = newShape.position()[6]
            val py01 = newShape.position()[1]
            val py11 = newShape.position()[3]
            val py21 = newShape.position()[5]
            val py31 = newShape.position()[7]

            val cx2 = (px01 + px11 + px31 + px21) / 4
            val cy2 = (py01 + py11 + py31 + py21) / 4
            return abs(cx1 - cx2) > 0.001 || abs(cy1 - cy2) > 0.001
        }

        /**
         * Compares the length of each diagonal with a 0.001 tolerance; pure rotation or
         * translation keeps both lengths and returns false, while scaling changes them.
         */
        fun isSizeChanged(oldShape: TemplateOperationShape, newShape: TemplateOperationShape): Boolean {
            val oldTopLeft = PointF(oldShape.position()[TOP_LEFT_X], oldShape.position()[TOP_LEFT_Y])
            val oldBottomRight = PointF(oldShape.position()[BOTTOM_RIGHT_X], oldShape.position()[BOTTOM_RIGHT_Y])
            val oldMainDiagonal = distance(oldTopLeft, oldBottomRight)

            val newTopLeft = PointF(newShape.position()[TOP_LEFT_X], newShape.position()[TOP_LEFT_Y])
            val newBottomRight = PointF(newShape.position()[BOTTOM_RIGHT_X], newShape.position()[BOTTOM_RIGHT_Y])
            val newMainDiagonal = distance(newTopLeft, newBottomRight)
            if (abs(oldMainDiagonal - newMainDiagonal) > 0.001) {
                return true
            }
            val oldTopRight = PointF(oldShape.position()[TOP_RIGHT_X], oldShape.position()[TOP_RIGHT_Y])
            val oldBottomLeft = PointF(oldShape.position()[BOTTOM_LEFT_X], oldShape.position()[BOTTOM_LEFT_Y])
            val oldOtherDiagonal = distance(oldTopRight, oldBottomLeft)

            val newTopRight = PointF(newShape.position()[TOP_RIGHT_X], newShape.position()[TOP_RIGHT_Y])
            val newBottomLeft = PointF(newShape.position()[BOTTOM_LEFT_X], newShape.position()[BOTTOM_LEFT_Y])
            val newOtherDiagonal = distance(newTopRight, newBottomLeft)
            if (abs(oldOtherDiagonal - newOtherDiagonal) > 0.001) {
                return true
            }
            return false
        }

        /**
         * A null object gives (0, 0); an object lacking "x" or "y" gives NaN on that axis, because
         * optDouble returns NaN rather than null.
         */
        fun parsePoint(it: JSONObject?) = PointF(it?.optDouble("x")?.toFloat() ?: 0f, it?.optDouble("y")?.toFloat() ?: 0f)

        /**
         * Reads nothing from the parcel, so only a plain base shape with default corners and
         * identity comes back.
         */
        override fun createFromParcel(parcel: Parcel): TemplateOperationShape {
            return TemplateOperationShape()
        }

        override fun newArray(size: Int): Array<TemplateOperationShape?> {
            return arrayOfNulls(size)
        }
    }

}
