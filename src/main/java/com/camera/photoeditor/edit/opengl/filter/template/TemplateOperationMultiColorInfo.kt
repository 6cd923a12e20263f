/*
 * Describes a filter step that uses two mask images and two lookup images, each held as a
 * bitmap-cache key. fromJson resolves four paths under the template's base directory and loads
 * them in turn with TemplateOperation.loadBitmap. It stops at the first load that gives null, so
 * an object is built only when all four succeed. copy, equals and hashCode all use the four keys
 * in constructor order.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import kotlinx.android.parcel.Parcelize
import org.json.JSONObject

@Parcelize
class TemplateOperationMultiColorInfo(
    val maskBitmap1Key: String,
    val maskBitmap2Key: String,
    val lookupBitmap1Key: String,
    val lookupBitmap2Key: String
) : TemplateOperationFilter() {

    override fun copy(): TemplateOperationMultiColorInfo {
        return TemplateOperationMultiColorInfo(maskBitmap1Key, maskBitmap2Key, lookupBitmap1Key, lookupBitmap2Key)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (TemplateOperationMultiColorInfo::class.java != other?.javaClass) return false

        other as TemplateOperationMultiColorInfo

        if (maskBitmap1Key != other.maskBitmap1Key) return false
        if (maskBitmap2Key != other.maskBitmap2Key) return false
        if (lookupBitmap1Key != other.lookupBitmap1Key) return false
        if (lookupBitmap2Key != other.lookupBitmap2Key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = maskBitmap1Key.hashCode()
        result = 31 * result + maskBitmap2Key.hashCode()
        result = 31 * result + lookupBitmap1Key.hashCode()
        result = 31 * result + lookupBitmap2Key.hashCode()
        return result
    }

    companion object {
        fun fromJson(jsonObject: JSONObject, baseDir: String): TemplateOperationMultiColorInfo? {
            // Each path is baseDir plus "/" plus the JSON value; a missing key leaves nothing
            // after the slash.
            val mask1Path = "$baseDir/${jsonObject.optString("mask1Path")}"
            val mask2Path = "$baseDir/${jsonObject.optString("mask2Path")}"
            val lookup1Path = "$baseDir/${jsonObject.optString("lookup1Path")}"
            val lookup2Path = "$baseDir/${jsonObject.optString("lookup2Path")}"
            // The loads are nested, so a failed load skips every later one.
            val mask1Bitmap = TemplateOperation.loadBitmap(mask1Path)
            if (mask1Bitmap != null) {
                val mask2Bitmap = TemplateOperation.loadBitmap(mask2Path)
                if (mask2Bitmap != null) {
                    val lookup1Bitmap = TemplateOperation.loadBitmap(lookup1Path)
                    if (lookup1Bitmap != null) {
                        val lookup2Bitmap = TemplateOperation.loadBitmap(lookup2Path)
                        if (lookup2Bitmap != null) {
                            // cacheBitmap is called only after all four bitmaps have loaded, so a
                            // call that fails partway passes none of its bitmaps to the cache.
                            return TemplateOperationMultiColorInfo(
                                TemplateOperation.cacheBitmap(mask1Bitmap, mask1Path),
                                TemplateOperation.cacheBitmap(mask2Bitmap, mask2Path),
                                TemplateOperation.cacheBitmap(lookup1Bitmap, lookup1Path),
                                TemplateOperation.cacheBitmap(lookup2Bitmap, lookup2Path)
                            )
                        }
                    }
                }
            }
            // Reached when any of the four loads gives null.
            return null
        }
    }
}
