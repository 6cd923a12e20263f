/*
 * One stamp of a brush, whose name and next_distance come from JSON. Its bitmap is filled in later
 * and is not parcelled.
 */
package com.camera.photoeditor.edit.ui.brush

import android.graphics.Bitmap
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BrushStickerUnit(val name: String, @SerializedName("next_distance") val nextDistance: Int) : Parcelable {

    @IgnoredOnParcel
    var bitmap: Bitmap? = null
}
