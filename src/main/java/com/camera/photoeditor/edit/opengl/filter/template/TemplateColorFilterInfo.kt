/*
 * Filter operation identified only by a type string, "color" by default. Copying makes a new
 * instance with the same string, and equality and hashing rest on that string alone.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class TemplateColorFilterInfo(val type: String = "color") : TemplateOperationFilter(), Parcelable {
    override fun copy(): TemplateColorFilterInfo {
        return TemplateColorFilterInfo(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so a TemplateOperationFeatherInfo with the same type string
        // never equals this.
        if (javaClass != other?.javaClass) return false

        other as TemplateColorFilterInfo

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
}
