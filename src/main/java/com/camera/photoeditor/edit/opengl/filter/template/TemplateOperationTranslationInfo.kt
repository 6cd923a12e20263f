/*
 * Marks a translation filter step that carries only a type string. copy, equals and hashCode all
 * depend on that string, so any two instances with equal types are equal.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import kotlinx.android.parcel.Parcelize

@Parcelize
class TemplateOperationTranslationInfo(
        val type: String = "translation"
) : TemplateOperationFilter() {
    override fun copy(): TemplateOperationTranslationInfo {
        return TemplateOperationTranslationInfo(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TemplateOperationTranslationInfo

        return type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
}
