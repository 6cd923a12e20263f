/*
 * Marks a template's remove-edge filter step; its only state is the type string, which alone
 * drives copy, equality and hashing, so two default instances are equal.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import kotlinx.android.parcel.Parcelize

@Parcelize
class TemplateOperationRemoveEdgeInfo(
    val type: String = "removeEdge",
): TemplateOperationFilter() {
    override fun copy(): TemplateOperationRemoveEdgeInfo {
        return TemplateOperationRemoveEdgeInfo(
            type = type,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as TemplateOperationRemoveEdgeInfo
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
}
