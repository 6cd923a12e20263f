@file:JvmName("PointGeometryKt")

package app.bitmap

import android.graphics.PointF
import kotlin.math.pow

/**
 * Returns the midpoint between two points.
 */
fun midpoint(start: PointF, end: PointF): PointF {
    val mid = PointF()

    // Example: (0, 0) and (4, 2) give (2, 1).
    mid.x = (start.x + end.x) / 2
    mid.y = (start.y + end.y) / 2

    return mid
}

/**
 * Returns the distance between two points.
 */
fun distance(pointA: PointF, pointB: PointF): Float {
    val a = pointA.x - pointB.x
    val b = pointA.y - pointB.y
    // Example: (0, 0) to (3, 4) gives 9 + 16 = 25, so the distance is 5.
    val c = a.toDouble().pow(2.0).toFloat() + b.toDouble().pow(2.0).toFloat()

    return Math.sqrt(c.toDouble()).toFloat()
}

/**
 * Returns a point a certain distance from one point
 * toward another.
 *
 * @param fromPoint The source point
 * @param toPoint The destination point
 * @param howFar The distance it should be from the from point toward the
 * to point. If both points are the same, the result is the from point
 * shifted by this distance along the y axis.
 *
 * @return A new PointF at the new location
 */
fun pointTowards(fromPoint: PointF, toPoint: PointF, howFar: Float): PointF {
    val result = PointF()
    moveTowardsInto(fromPoint, toPoint, howFar, result)
    return result
}

/**
 * Moves this point to a certain distance from one point
 * toward another.
 *
 * @param fromPoint The source point
 * @param toPoint The destination point
 * @param howFar The distance it should be from the from point toward the
 * to point. If both points are the same, the result is the from point
 * shifted by this distance along the y axis.
 * @param result The point into which we store the target
 */
fun moveTowardsInto(
    fromPoint: PointF,
    toPoint: PointF, howFar: Float, result: PointF
) {
    // Equal points would make totalDist zero and divide by it below.
    if (fromPoint.x == toPoint.x && fromPoint.y == toPoint.y) {
        // this is a silly request!
        result.x = fromPoint.x
        result.y = fromPoint.y + howFar
        return
    }

    val totalDist = distance(fromPoint, toPoint)

    // howFar is scaled by the unit direction. Example: from (0, 0) toward (3, 4) with howFar 10
    // gives (6, 8); distances past the target extrapolate, and negative ones move away.
    val newX = fromPoint.x + (toPoint.x - fromPoint.x) * howFar / totalDist
    val newY = fromPoint.y + (toPoint.y - fromPoint.y) * howFar / totalDist

    result.x = newX
    result.y = newY
}

/**
 * Calculates the angle in radians from one point to another. This angle starts at 0 (the
 * three o-clock position on a clock) and moves positive in the clockwise direction.
 *
 * @return double The angle positive clockwise from the 3 o'clock position
 */
fun angleBetween(from: PointF, to: PointF): Double {
    val distance = distance(to, from)
    var angle = if (distance == 0f) {
        // This is a weird case
        return 0.0
    } else {
        // With screen y growing downward, a positive dY points down, which is why angles grow
        // clockwise.
        val dY = to.y - from.y
        val dX = to.x - from.x

        if (dY == 0f) {
            // flat left or right
            if (dX > 0) {
                0.0
            } else {
                Math.PI
            }
        } else if (dX == 0f) {
            // vertical up or down
            if (dY > 0) {
                Math.PI / 2.0
            } else {
                3.0 * Math.PI / 2.0
            }
        } else {

            // asin alone covers only -PI/2..PI/2, so it cannot tell left from right.
            val asin = Math.asin(dY.toDouble() / distance)

            // Mirroring gives the left half. Results span about -PI/2 to 3PI/2: up-right comes out
            // negative, while straight up is 3PI/2.
            if (dX < 0) {
                // asin 0 is straight right; asin PI is straight left
                Math.PI - asin

            } else {
                asin
            }
        }
    }

    return angle
}

/**
 * Rotate a point around a given anchor point by a certain angle.
 *
 * @param point The point that should be rotated
 * @param radians The amount of rotation in radians
 * @param anchorPoint The point around which the point should be rotated
 *
 * @return A new PointF which is result of the rotated point
 */
fun rotateAround(
    point: PointF,
    radians: Double,
    anchorPoint: PointF
): PointF {
    // Standard rotation matrix about the anchor. Example: (1, 0) about (0, 0) by PI/2 gives (0,
    // 1).
    return PointF(
        (Math.cos(radians) * (point.x - anchorPoint.x)
            - Math.sin(radians) * (point.y - anchorPoint.y) + anchorPoint.x).toFloat(),
        (Math.sin(radians) * (point.x - anchorPoint.x)
            + Math.cos(radians) * (point.y - anchorPoint.y) + anchorPoint.y).toFloat()
    )
}


/**
 * 比较版本号的大小
 * @param str1 版本号1
 * @param str2 版本号2
 * @return 正数: str1>str2；0：str1=str2；负数：str1<str2
 */
fun compareVersions(str1: String, str2: String): Int {
    val v1 = str1.split("\\.".toRegex()).toTypedArray()
    val v2 = str2.split("\\.".toRegex()).toTypedArray()
    // Only the shared segments are compared, so "1.2" and "1.2.5" compare as equal.
    val len = Math.min(v1.size, v2.size)
    // 用最短的长度比较
    var diff = 0

    for (i in 0 until len) {
        val str11 = v1[i]
        val str22 = v2[i]
        try {
            val vv1 = Integer.parseInt(v1[i])
            val vv2 = Integer.parseInt(v2[i])
            // Example: "1.2.10" against "1.2.9" returns 1.
            diff = vv1 - vv2
            if (diff != 0) {
                return diff
            } else {
                continue
            }
        } catch (e: RuntimeException) {
            println("v str1 ==> $str11   str2: ==>$str22")
        }
        // 非纯数字的段按字符逐个比较，其结果即为最终结果
        for (j in 0 until Math.min(str11.toCharArray().size, str22.toCharArray().size)) {
            diff = try {
                str11.toCharArray()[j].toString().toInt() - str22.toCharArray()[j].toString().toInt()
            } catch (e: RuntimeException) {
                str11.toCharArray()[j] - str22.toCharArray()[j]
            }
            if (diff != 0) return diff
        }
        // The first non-numeric segment decides the result, and later segments are never compared.
        return diff
    }
    return diff
}
