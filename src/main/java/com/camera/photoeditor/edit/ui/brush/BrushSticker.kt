/*
 * A brush whose stamps come from a list of units handed out in a repeating cycle; the name and
 * scale fields map to JSON keys, and the object can be passed in a Parcel. initBitmaps must fill
 * each unit's bitmap before drawing. nextSticker walks the cycle, and the record and reset methods
 * save and restore where it starts.
 */
package com.camera.photoeditor.edit.ui.brush

import android.os.Parcelable
import android.util.Log
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BrushSticker(val name: String, val units: List<BrushStickerUnit>, var alwaysUp:Boolean = false,
                        @SerializedName("max_scale") val maxScale: Float,
                        @SerializedName("min_scale") val minScale: Float,
                        val version: String,) : Parcelable {

    /**
     * Loads each unit's image from resourcePath/unitName and waits on each Glide request in turn,
     * so it blocks the calling thread. The inited flag makes later calls return at once.
     */
    fun initBitmaps(fragment: Fragment, resourcePath: String) {
        if (inited) {
            return
        }
        units.forEach {
            val bitmap = Glide.with(fragment)
                    .asBitmap()
                    .load("${resourcePath}/${it.name}")
                    .submit()
                    .get()
            Log.d("BrushSticker", "initBitmaps: ${bitmap.width} ,${bitmap.height}")
            it.bitmap = bitmap
        }
        inited = true
    }

    /**
     * Fields marked IgnoredOnParcel are not written to the Parcel, so a restored copy starts at
     * index 0 with inited false.
     */
    @IgnoredOnParcel
    var startIndex: Int = 0

    @IgnoredOnParcel
    private var lastDrawIndex: Int = 0

    @IgnoredOnParcel
    private var lastRecordIndex: Int = 0

    @IgnoredOnParcel
    @Volatile
    var inited: Boolean = false

    fun recordLastIndex() {
        lastRecordIndex = lastDrawIndex
        startIndex = lastRecordIndex
    }

    fun clearRecord() {
        lastRecordIndex = 0
        startIndex = 0
    }

    /**
     * Keeps the current start in lastDrawIndex and rewinds startIndex to the recorded start. A
     * later recordLastIndex makes the kept index the new recorded start.
     */
    fun reset() {
        lastDrawIndex = startIndex
        startIndex = lastRecordIndex
    }

    /**
     * Needs a non-empty units list. With 3 units and startIndex 2, it returns units[2] and wraps
     * startIndex to 0.
     */
    fun nextSticker(): BrushStickerUnit {
        val sticker = units[startIndex]
        startIndex++
        if (startIndex == units.size) {
            startIndex = 0
        }
        return sticker
    }
}
