/*
 * A parcelable frame effect named Color that carries a chosen colour and a position.
 */
package com.camera.photoeditor.edit.ui.frame

import kotlinx.android.parcel.Parcelize

@Parcelize
class FrameColorEffectDetail(val colorItemData: ColorItemData, val position: Int) : FrameEffectDetail(name = "Color")
