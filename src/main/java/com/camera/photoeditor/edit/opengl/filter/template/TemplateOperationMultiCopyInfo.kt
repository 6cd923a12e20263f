/*
 * Marks a multi-copy filter step whose only data is a type string, "multiCopy" by default. copy,
 * equals and hashCode all go by that string alone, so any two default instances are equal.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import kotlinx.android.parcel.Parcelize

@Parcelize
class TemplateOperationMultiCopyInfo(val type: String = "multiCopy") : TemplateOperationFilter() {

    override fun copy(): TemplateOperationMultiCopyInfo {
        return TemplateOperationMultiCopyInfo(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (TemplateOperationMultiCopyInfo::class.java != other?.javaClass) return false

        other as TemplateOperationMultiCopyInfo

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
}
