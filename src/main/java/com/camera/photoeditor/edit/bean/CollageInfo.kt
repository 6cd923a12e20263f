/*
 * Describes one collage template that belongs to a named group and is fetched as a single JSON
 * file. The remote preview URL, the JSON URL and the local JSON path all nest the element name
 * under a prefix made by stripping its trailing digits. A finished download needs no unpacking,
 * and isDownloaded only checks that the JSON file exists. An instance can be copied field by field
 * or passed through a Parcel in a fixed order of six fields.
 */
package com.camera.photoeditor.edit.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.collage3.GroupElementData
import app.gift.PreviewableGift
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.download.Downloadable
import java.io.File

@Keep
class CollageInfo(
        override val elementName: String,
        override val elementShowName: String,
        override var elementGroupName: String,
        val templateType: String,
        val shapeCount: Int,
        var isLocal: Boolean = false
) : GroupElementData, Downloadable, PreviewableGift, Parcelable {

    // Element name with its trailing digits removed
    private val preName by lazy {
        // For elementName grid12 the loop deletes 2, then 1, and stops at d, giving grid; a name
        // made only of digits ends with an empty buffer, and the isNotEmpty check stops the loop.
        StringBuffer(elementName).apply {
            while (this.isNotEmpty()) {
                val item = get(length - 1)
                if (item in '0'..'9') deleteCharAt(length - 1)
                else break
            }
        }
    }

    override val downloadType: String get() = "Collage"

    override val downloadName: String get() = elementName

    override val giftName: String get() = elementName

    override val previewUrl: String get() = "${PhotoApplication.resourceBaseUrl}/res/ProductData/${downloadType}/$preName/$elementName/${elementName}.png"

    override val downloadUrl: String? get() = "${PhotoApplication.resourceBaseUrl}/res/ProductData/${downloadType}/$preName/$elementName/${elementName}.json"

    override val downloadItemFilePath: String get() =
            "${PhotoApplication.instance.baseContext.filesDir}/Resource/${downloadType}/$preName/$elementName/$elementName.json"

    override fun isDownloaded(): Boolean {
        return File(downloadItemFilePath).exists()
    }

    /**
     * The downloaded JSON is used as it is, so success is reported without touching the file.
     */
    override fun processAfterDownload(file: File?): Boolean {
        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(elementName)
        parcel.writeString(elementShowName)
        parcel.writeString(elementGroupName)
        parcel.writeString(templateType)
        parcel.writeInt(shapeCount)
        // isLocal is sent as the byte 1 or 0, and the Parcel constructor treats any nonzero byte
        // as true.
        parcel.writeByte(if (isLocal) 1 else 0)
    }

    /**
     * Builds a separate instance with the same six values, so a later change to elementGroupName
     * or isLocal on one object does not reach the other.
     */
    constructor(collageInfo: CollageInfo
    ) : this(
            collageInfo.elementName,
            collageInfo.elementShowName,
            collageInfo.elementGroupName,
            collageInfo.templateType,
            collageInfo.shapeCount,
            collageInfo.isLocal
    )

    /**
     * Must read in exactly the order writeToParcel writes, and null strings become empty.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readByte() != 0.toByte()
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollageInfo> {
            override fun createFromParcel(parcel: Parcel): CollageInfo = CollageInfo(parcel)
            override fun newArray(size: Int): Array<CollageInfo?> = arrayOfNulls(size)
        }

        const val TemplateTypeNormal = "normal"
        const val TemplateTypeMask = "mask"
    }
}
