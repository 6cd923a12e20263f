/*
 * Holds one picture layer of a template: a cached bitmap key, an optional mask key, eight
 * normalized corner coordinates and the filter operations applied to it. autoResizingUserBitmap
 * caches a new bitmap, makes sure a feather operation is in the list and, unless a multi-copy
 * operation is present, reshapes the corners to the bitmap's aspect ratio. getGLPosition hands the
 * corners to rendering and swaps left and right corners when mirror is set. Corner slots follow
 * the index constants of TemplateOperationShape.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Log
import android.util.Size
import app.bitmap.distance
import app.bitmap.midpoint
import app.bitmap.pointTowards
import com.camera.photoeditor.utils.CacheBitmapUtils
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
class TemplateOperationPicture(
    var mBitmapKey: String,
    val maskBitmapKey: String?,
    var position: FloatArray,
    val operationList: MutableList<TemplateOperationFilter>,
    val alpha: Float = 1f,
    var mirror: Boolean = false,
    var hasChange: Boolean = false,
    val boardSize: Size,
    var isClickToChange: Boolean = false,//点击更换
) : TemplateOperationShape() {
    /**
     * Reused buffer: every mirrored call overwrites and returns this same array, so a result kept
     * from an earlier call changes.
     */
    @IgnoredOnParcel
    private val mirrorArray = FloatArray(8)
    /**
     * Not parcelled, so after unparcelling or copy it starts again from mBitmapKey;
     * autoResizingUserBitmap sets both keys together.
     */
    @IgnoredOnParcel
    var bitmapKey: String = mBitmapKey

    fun autoResizingUserBitmap(bitmap: Bitmap) {
        val imageKey = CacheBitmapUtils.putBitmap(bitmap, null)
        bitmapKey = imageKey
        mBitmapKey = imageKey
        var hasFeather = false
        for (filter in operationList) {
            if (filter is TemplateOperationFeatherInfo) {
                hasFeather = true
                break
            }
        }
        // The feather step goes at index 0, and this runs before the multi-copy check, so
        // multi-copy pictures gain one too.
        if (!hasFeather) {
            operationList.add(0, TemplateOperationFeatherInfo())
        }
        for (filter in operationList) {
            if (filter is TemplateOperationMultiCopyInfo) {
                //多人镜像不做图像拉伸
                return
            }
        }
        // Corners are scaled to board pixels so both axes share one unit; p3 is bottom-left (slots
        // 6, 7) and p4 bottom-right (slots 4, 5).
        val p1 = PointF(position[0] * boardSize.width, position[1] * boardSize.height)
        val p2 = PointF(position[2] * boardSize.width, position[3] * boardSize.height)
        val p3 = PointF(position[6] * boardSize.width, position[7] * boardSize.height)
        val p4 = PointF(position[4] * boardSize.width, position[5] * boardSize.height)
        val width = distance(p1, p2)
        val height = distance(p1, p3)
        val p1r : PointF
        val p2r : PointF
        val p3r : PointF
        val p4r : PointF
        // The longer side is kept and the shorter one is rebuilt from the bitmap's aspect ratio;
        // ratio is half that new side and goes to pointTowards with each edge midpoint. Example:
        // height 400 and a 300x600 bitmap give ratio 400 * 300 / 600 / 2 = 100.
        if (width < height) {
            val topMid = midpoint(p1, p2)
            val bottomMid = midpoint(p3, p4)
            val ratio = height * bitmap.width / bitmap.height / 2f
            p1r = pointTowards(topMid, p1, ratio)
            p2r = pointTowards(topMid, p2, ratio)
            p3r = pointTowards(bottomMid, p3, ratio)
            p4r = pointTowards(bottomMid, p4, ratio)
        } else {
            // Wider or square shapes keep their width: width 600 and an 800x400 bitmap give ratio
            // 600 * 400 / 800 / 2 = 150.
            val leftMid = midpoint(p1, p3)
            val rightMid = midpoint(p2, p4)
            val ratio = width * bitmap.height / bitmap.width / 2f
            p1r = pointTowards(leftMid, p1, ratio)
            p3r = pointTowards(leftMid, p3, ratio)
            p2r = pointTowards(rightMid, p2, ratio)
            p4r = pointTowards(rightMid, p4, ratio)
        }
        Log.d("OperationPicture", "autoResizingUserBitmap: ${boardSize.width} ++ ${boardSize.height}" +
            "$p1r -- $p2r -- $p3r -- $p4r")
        // Values are divided back into the normalized range and written into position in place, so
        // anyone holding the array from position() sees the new corners.
        position[0] = p1r.x / boardSize.width
        position[1] = p1r.y / boardSize.height
        position[2] = p2r.x / boardSize.width
        position[3] = p2r.y / boardSize.height
        position[6] = p3r.x / boardSize.width
        position[7] = p3r.y / boardSize.height
        position[4] = p4r.x / boardSize.width
        position[5] = p4r.y / boardSize.height

    }

    override fun position(): FloatArray {
        return position
    }

    /**
     * 判断是否为同一图片
     */
    override fun operationIdentify() = mBitmapKey

    /**
     * position is cloned and operationList is a new list, but the operations in it and boardSize
     * are shared with this instance.
     */
    override fun copy(): TemplateOperationPicture {
        return TemplateOperationPicture(
            maskBitmapKey = maskBitmapKey,
            position = position.clone(),
            operationList = operationList.toMutableList(),
            alpha = alpha,
            mirror = mirror,
            mBitmapKey = mBitmapKey,
            hasChange = hasChange,
            boardSize = boardSize,
            isClickToChange = isClickToChange,
        )
    }

    fun getGLPosition(): FloatArray {
        if (!mirror) {
            return position
        }
        // Flips the corner order horizontally: top-left slots take top-right, top-right take
        // top-left, bottom-right take bottom-left, and bottom-left take bottom-right.
        mirrorArray[0] = position[2]
        mirrorArray[1] = position[3]
        mirrorArray[2] = position[0]
        mirrorArray[3] = position[1]
        mirrorArray[4] = position[6]
        mirrorArray[5] = position[7]
        mirrorArray[6] = position[4]
        mirrorArray[7] = position[5]
        return mirrorArray
    }

    companion object {}

    /**
     * boardSize and bitmapKey are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as TemplateOperationPicture

        if (mBitmapKey != other.mBitmapKey) return false
        if (maskBitmapKey != other.maskBitmapKey) return false
        if (!position.contentEquals(other.position)) return false
        if (operationList != other.operationList) return false
        if (alpha != other.alpha) return false
        if (mirror != other.mirror) return false
        if (hasChange != other.hasChange) return false
        if (isClickToChange != other.isClickToChange) return false
        return true
    }

    /**
     * isClickToChange is left out of the hash; equal objects still match on every hashed field, so
     * this agrees with equals.
     */
    override fun hashCode(): Int {
        var result = mBitmapKey.hashCode()
        result = 31 * result + (maskBitmapKey?.hashCode() ?: 0)
        result = 31 * result + position.contentHashCode()
        result = 31 * result + operationList.hashCode()
        result = 31 * result + (alpha.hashCode())
        result = 31 * result + mirror.hashCode()
        result = 31 * result + hasChange.hashCode()
        return result
    }
}
