/*
 * Filter operation identified only by a type string, "feather" by default. Copying keeps that
 * string, and equality and hashing depend on it alone.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class TemplateOperationFeatherInfo(val type: String = "feather") : TemplateOperationFilter(), Parcelable {
    override fun copy(): TemplateOperationFeatherInfo {
        return TemplateOperationFeatherInfo(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so a color filter with an equal type string is never equal
        // to this.
        if (javaClass != other?.javaClass) return false

        other as TemplateOperationFeatherInfo

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
}
