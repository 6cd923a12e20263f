/*
 * Carries an edited bitmap between screens by cache key rather than by pixels. Only the keys, edit
 * type and operations are parcelled, and the bitmaps are fetched from CacheBitmapUtils each time
 * they are read.
 */
package com.camera.photoeditor.edit.bean

import android.graphics.Bitmap
import android.os.Parcelable
import com.camera.photoeditor.utils.CacheBitmapUtils
import kotlinx.android.parcel.Parcelize

@Parcelize
class BitmapInfo(private val bitmapKey: String, val editType: String = "none", val operations: List<FeatureOperation> = emptyList(), private var saveBitmapKey: String = bitmapKey) : Parcelable {

    /**
     * Caches the bitmap and keeps its key; the save bitmap gets its own cache entry only when it
     * is present and differs in width, otherwise both keys are equal and isDefferBitmap returns
     * false.
     */
    constructor(bitmap: Bitmap, saveBitmap: Bitmap?, editType: String = "none", operations: List<FeatureOperation> = emptyList()):this(CacheBitmapUtils.putBitmap(bitmap, null), editType, operations){
        saveBitmapKey=if(saveBitmap ==null || bitmap.width==saveBitmap.width) bitmapKey else CacheBitmapUtils.putBitmap(saveBitmap, null)
    }

    /**
     * Built from the constructor values, so unparcelled copies rebuild it rather than carrying it.
     */
    val editFeatureOperation = EditFeatureInfo(editType, operations)
    val bitmap: Bitmap
        get() = CacheBitmapUtils.fetchBitmap(bitmapKey)
    val saveBitmap: Bitmap
        get() = CacheBitmapUtils.fetchBitmap(saveBitmapKey)
    fun isBitmapAvailable() = CacheBitmapUtils.hasCache(bitmapKey)

    fun isSaveBitmapAvailable()= CacheBitmapUtils.hasCache(saveBitmapKey)
    fun isDefferBitmap()=saveBitmapKey!=bitmapKey
}
