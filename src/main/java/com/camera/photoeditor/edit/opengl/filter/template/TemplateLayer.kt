/*
 * Parcelable layer of a template: a layer type, a tag and an ordered list of operations. Copying
 * duplicates each operation through its own copy method. Equality and hashing combine all three
 * fields, so they depend on how each operation defines equality.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import android.os.Parcelable
import app.effect.sticker.TemplateLayerType as LayerType
import kotlinx.android.parcel.Parcelize

@Parcelize
open class TemplateLayer(open val type: LayerType, open val tag: String, open val opList: MutableList<TemplateOperation>) : Parcelable {
    companion object

    /**
     * Each operation goes through its own copy, so editing the new list or its elements leaves
     * this layer alone; the result is built as a plain TemplateLayer whichever subclass this is.
     */
    fun copy(): TemplateLayer {
        val operations = mutableListOf<TemplateOperation>()
        opList.forEach { operation ->
            operations.add(operation.copy())
        }
        return TemplateLayer(type, tag, operations)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a TemplateBlendLayer never equals a TemplateLayer holding the
        // same fields.
        if (javaClass != other?.javaClass) return false

        other as TemplateLayer

        if (type != other.type) return false
        if (tag != other.tag) return false
        // List equality checks size, then element against element in order, so the same operations
        // in a different order make the layers differ.
        if (opList != other.opList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + opList.hashCode()
        return result
    }
}
