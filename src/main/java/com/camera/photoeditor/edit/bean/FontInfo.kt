/*
 * Describes a downloadable font identified by name, with its file extension defaulting to ttf.
 * Server URLs and the local file path are built from the name and extension on each access, and
 * isDownloaded only checks that the local file exists. All three constructor values go through the
 * parcel in the same order, and equality uses the name alone.
 */
package com.camera.photoeditor.edit.bean

import android.os.Parcel
import android.os.Parcelable
import app.collage3.ElementData
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.download.EffectDownloadable
import java.io.File

class FontInfo(override val elementName: String, override val elementShowName: String,
               private val fileExtension: String = "ttf")
    : EffectDownloadable, Parcelable, ElementData{
    companion object {
        @JvmField
        val CREATOR: Creator = Creator()
    }

    /**
     * Reads the strings in writeToParcel's order (name, show name, extension), with each null
     * becoming empty.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")

    class Creator : Parcelable.Creator<FontInfo> {
        override fun createFromParcel(parcel: Parcel): FontInfo {
            return FontInfo(parcel)
        }

        override fun newArray(size: Int): Array<FontInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(elementName)
        parcel.writeString(elementShowName)
        parcel.writeString(fileExtension)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares by name only, consistent with hashCode, so two fonts that differ only in extension
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is FontInfo) {
            return this.elementName == other.elementName
        } else return super.equals(other)
    }

    override fun hashCode(): Int {
        return elementName.hashCode()
    }

    override val downloadName: String = elementName
    override val giftName: String = elementName
    override val downloadType: String = "font"
    override val previewUrl: String
        get() = "${PhotoApplication.resourceBaseUrl}/res/ProductData/Font/$elementName/${elementName}_preview.png"
    /**
     * For "Roboto" with ttf this gives <base>/res/ProductData/Font/Roboto/Roboto.ttf, saved
     * locally as files/Resource/Font/Roboto/Roboto.ttf.
     */
    override val downloadUrl: String?
        get() = "${PhotoApplication.resourceBaseUrl}/res/ProductData/Font/$elementName/${elementName}.$fileExtension"
    override fun isDownloaded(): Boolean? = File(downloadItemFilePath).exists()
    override fun processAfterDownload(downloadFile: File?): Boolean{
        // No further processing happens here, and success is reported after the default handling.
        super.processAfterDownload(downloadFile)
        return true
    }

    override val downloadItemFilePath: String
        get() = ("${PhotoApplication.instance.baseContext.filesDir}/Resource/Font/" +
                "$elementName/$elementName.$fileExtension")

}
