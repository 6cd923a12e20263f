/*
 * Subclass of TemplateLayer that passes its type, tag and operation list unchanged to the base
 * constructor.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import app.effect.sticker.TemplateLayerType as LayerType
import kotlinx.android.parcel.Parcelize

@Parcelize
class TemplateBlendLayer(override val type: LayerType, override val tag: String, override val opList: MutableList<TemplateOperation>) : TemplateLayer(type, tag, opList)
