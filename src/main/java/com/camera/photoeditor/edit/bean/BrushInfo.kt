/*
 * Describes one downloadable brush effect. Its name is used to build the remote preview and zip
 * URLs under the shared resource base, and the local zip path in app storage. Once a zip is
 * fetched, processAfterDownload unpacks it into the folder that resourcePath names, while
 * isDownloaded checks only for the zip. Instances pass through a Parcel as three fields, which the
 * Parcel constructor reads back in the same order.
 */
package com.camera.photoeditor.edit.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.collage3.ElementData
import app.bitmap.ZipUtils
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.download.EffectDownloadable
import java.io.File

@Keep
class BrushInfo(
        override val elementName: String,
        val alwaysUp: Boolean,
        override val elementShowName: String = ""
) : EffectDownloadable, ElementData, Parcelable {

    private val sourcePreUri by lazy { PhotoApplication.resourceBaseUrl + "/res/ProductData/" + downloadType }

    override val downloadType: String get() = "Brush"

    override val downloadName: String get() = elementName

    override val giftName: String get() = elementName

    override val previewUrl: String get() = "$sourcePreUri/$elementName/${elementName}_preview.webp"

    override val downloadUrl: String? get() = "$sourcePreUri/$elementName/$elementName.zip"

    override val downloadItemFilePath: String get() =
            "${PhotoApplication.instance.baseContext.filesDir}/Resource/${downloadType}/$elementName/$elementName.zip"

    /**
     * This is the zip path without ".zip", so for a brush named Pen it ends in
     * Resource/Brush/Pen/Pen, the folder that processAfterDownload extracts into.
     */
    val resourcePath: String =
            "${PhotoApplication.instance.baseContext.filesDir}/Resource/${downloadType}/$elementName/$elementName"

    override fun isDownloaded(): Boolean? =
            File(downloadItemFilePath).exists()

    override fun processAfterDownload(file: File?): Boolean {
        super<EffectDownloadable>.processAfterDownload(file)
        // Any failure is returned as false rather than thrown, including a null file, which
        // reaches the catch through the explicit NullPointerException.
        return try {
            // Unpacks the zip into a folder named like the archive without its extension
            file?.apply {
                ZipUtils.extractZip(
                        this,
                        File(absolutePath.removeSuffix(".zip"))
                )
            } ?: throw NullPointerException()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Mixes the name, the show name and the preview URL with the usual multiplier of 31, so
     * alwaysUp has no effect on the hash.
     */
    override fun hashCode(): Int {
        var result = elementName.hashCode()
        result = 31 * result + elementShowName.hashCode()
        result = 31 * result + previewUrl.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(elementName)
        // alwaysUp is stored inverted, true as 0 and false as 1, and the Parcel constructor
        // decodes it with == 0, so the two sides must change together.
        dest?.writeInt(if (alwaysUp) 0 else 1)
        dest?.writeString(elementShowName)
    }


    /**
     * Reads the fields in the order writeToParcel writes them, and a missing string becomes empty.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readInt() == 0,
            parcel.readString() ?: ""
    ) {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BrushInfo> {
            override fun createFromParcel(parcel: Parcel): BrushInfo {
                return BrushInfo(parcel)
            }

            override fun newArray(size: Int): Array<BrushInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
