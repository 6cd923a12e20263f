package com.camera.photoeditor.edit.ui.frame

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Parcelable
import com.camera.photoeditor.utils.CacheBitmapUtils
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class FrameEffectLayer(
    val type: String = "",
    val name: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val left: Int = 0,
    val right: Int = 0,
    val top: Int = 0,
    val bottom: Int = 0,
    val adjust: Int = -1
) : Parcelable {

    /**
     * Not parceled, so an unparceled copy has an empty tag and no bitmap.
     */
    @IgnoredOnParcel
    var tag: String = ""

    // Loaded from the bitmap cache on first access when a tag is set
    @IgnoredOnParcel
    var bitmap: Bitmap? = null
        get() {
            // A null result is not kept, so a missing cache entry is fetched again on every read.
            if (field == null && tag.isNotEmpty()) {
                field = CacheBitmapUtils.fetchBitmap(tag)
            }
            return field
        }

    // Always rebuilt from the edges; the stored value is not returned
    @IgnoredOnParcel
    var centerRect: Rect = Rect(left, top, right, bottom)
        get() {
            // Each read returns a new Rect, so callers can change it without moving the layer's
            // edges.
            return Rect(left, top, right, bottom)
        }
}
