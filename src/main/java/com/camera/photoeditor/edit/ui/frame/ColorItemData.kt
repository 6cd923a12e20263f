/*
 * A parcelable colour choice that holds the colour value and its string form.
 */
package com.camera.photoeditor.edit.ui.frame

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ColorItemData(val color: Int, val colorStr: String) : Parcelable
