/*
 * Describes a blur mode. Three presets, none, linear and circle, map their names to a numeric
 * state and point to a preview that is either bundled in assets or fetched from the resource
 * server. Blurs always count as downloaded and have no download URL. Only the element and display
 * names are parcelled, so the local-preview flag is set only by the three-argument constructor.
 */
package com.camera.photoeditor.edit.bean

import android.os.Parcel
import android.os.Parcelable
import app.collage3.ElementData
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.download.EffectDownloadable
import java.io.File

class BlurInfo(override val elementName: String, override val elementShowName: String) : EffectDownloadable,
    Parcelable, ElementData {

    companion object{
        private const val NONE_STATE="none"
        private const val LINEAR_STATE="linearlens"
        private const val CIRCLE_STATE="circlelens"
        private const val BLUR_COMMON_SUFFIX=".webp"
        private const val ASSETS = "file:///android_asset/"
        private const val BLUR_BUILD_PREVIEW_DIR  = "blur/blurPreview"

        /**
         * Only the none preset uses the bundled asset preview; linear and circle use remote
         * previews.
         */
        @JvmField
        val NO_BLUR = BlurInfo(NONE_STATE, "None",true)
        @JvmField
        val LINE = BlurInfo(LINEAR_STATE, "Linear",false)
        @JvmField
        val CIRCLE = BlurInfo(CIRCLE_STATE, "Circle",false)

        @JvmField
        val CREATOR = object : Parcelable.Creator<BlurInfo> {
            override fun createFromParcel(parcel: Parcel): BlurInfo {
                return BlurInfo(parcel)
            }

            override fun newArray(size: Int): Array<BlurInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Maps circle to 1 and linear to 2, while none and any unknown name give 0.
     */
    val state: Int by lazy {
        when(elementName){
            NONE_STATE -> 0
            LINEAR_STATE -> 2
            CIRCLE_STATE -> 1
            else -> 0
        }
    }

    override fun isDownloaded() = true

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(elementName)
            writeString(elementShowName)
        }
    }

    override fun processAfterDownload(file: File?): Boolean {
        super<EffectDownloadable>.processAfterDownload(file)
        return true
    }

    override val downloadUrl: String? = null
    override val downloadType = "blur"
    override val downloadName = elementName
    val blurPreviewUri: String by lazy {
         if (isPreviewLocal){
             StringBuilder(ASSETS).apply {
                 append(BLUR_BUILD_PREVIEW_DIR) // dir
                 append('/')
                 append(elementName) //Name
                 append(BLUR_COMMON_SUFFIX) //suffix
             }.toString()
        } else{
            "${PhotoApplication.resourceBaseUrl}/res/ProductData/Blur/$elementName/" +
                    "${elementName}_preview.png"
        }
    }
    override val previewUrl: String
        get() = blurPreviewUri
    override val downloadItemFilePath: String = ""
    override val giftName = elementName

    /**
     * Initialized during the primary constructor and then overwritten by the three-argument
     * constructor; copies created from a parcel keep false and use the remote preview.
     */
    private var isPreviewLocal=false;

    /**
     * Reads back the two names in the order writeToParcel wrote them, with a missing value
     * becoming an empty string.
     */
    constructor(parcel: Parcel) : this(parcel.readString()?:"", parcel.readString()?:"")
    constructor(blurName:String, blurShowName: String, isLocal: Boolean):this(blurName,blurShowName){
        isPreviewLocal=isLocal
    }
}
