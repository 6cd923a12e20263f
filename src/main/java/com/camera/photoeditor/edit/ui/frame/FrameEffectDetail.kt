/*
 * Parcelable description of a frame effect: its size, four edge insets, an adjust value and its
 * FrameEffectLayer list.
 */
package com.camera.photoeditor.edit.ui.frame

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
open class FrameEffectDetail (
    val version: String = "",
    val name: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val left: Int = 0,
    val right: Int = 0,
    val top: Int = 0,
    val bottom: Int = 0,
    val adjust: Int = -1,
    val layer: List<FrameEffectLayer> = listOf()
) : Parcelable
{

    // Starts out equal to name; @Parcelize writes only primary-constructor properties into the
    // parcel.
    var type: String = name
}
