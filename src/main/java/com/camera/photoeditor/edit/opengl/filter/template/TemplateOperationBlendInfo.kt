/*
 * Blend operation naming the cached bitmap key to blend, the blend mode name, an integer opacity
 * and a flag for whether the picture goes on top. Copying passes all four values to a new
 * instance. Equality and hashing use all four fields, so layers holding equal blend steps compare
 * equal.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class TemplateOperationBlendInfo(val blendBitmapKey: String, val blendType: String, val opacity: Int, val topPic: Boolean) : TemplateOperation(), Parcelable {
    companion object {}

    override fun copy(): TemplateOperationBlendInfo {
        return TemplateOperationBlendInfo(blendBitmapKey, blendType, opacity, topPic)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TemplateOperationBlendInfo

        if (blendBitmapKey != other.blendBitmapKey) return false
        if (blendType != other.blendType) return false
        if (opacity != other.opacity) return false
        if (topPic != other.topPic) return false

        return true
    }

    /**
     * Standard 31-multiplier combination; opacity is added as its raw integer and the Boolean uses
     * its own hash.
     */
    override fun hashCode(): Int {
        var result = blendBitmapKey.hashCode()
        result = 31 * result + blendType.hashCode()
        result = 31 * result + opacity
        result = 31 * result + topPic.hashCode()
        return result
    }
}
