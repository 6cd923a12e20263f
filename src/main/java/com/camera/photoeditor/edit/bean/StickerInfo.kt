/*
 * Describes one downloadable sticker. Its remote preview and image URLs and its local file path
 * all come from elementName and a prefix made by stripping the name's trailing digits. It crosses
 * process boundaries as three strings. Equality and hashing both depend only on elementName.
 */
package com.camera.photoeditor.edit.bean

import android.os.Parcel
import android.os.Parcelable
import app.collage3.GroupElementData
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.download.EffectDownloadable
import java.io.File

class StickerInfo(override val elementName: String, override val elementShowName: String, override var elementGroupName: String) :
    GroupElementData, EffectDownloadable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerInfo> = object : Parcelable.Creator<StickerInfo> {
            override fun createFromParcel(parcel: Parcel): StickerInfo {
                return StickerInfo(parcel)
            }

            override fun newArray(size: Int): Array<StickerInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    // element name without its trailing digits
    private val sourcePreName: StringBuffer by lazy {
        val returnName = StringBuffer(elementName)
        // Digits are stripped from the end until a non-digit appears, so "flower12" becomes
        // "flower". A name made only of digits becomes empty.
        while (returnName.isNotEmpty()) {
            val lastWord = returnName[returnName.length - 1]
            if (lastWord in '0'..'9') {
                returnName.deleteCharAt(returnName.length - 1)
            } else {
                break
            }
        }
        returnName
    }

    private val sourcePreUri: String by lazy { "${PhotoApplication.resourceBaseUrl}/res/ProductData/Sticker/$sourcePreName" }
    /**
     * This is assigned during construction, so it forces the lazy sourcePreUri and sourcePreName
     * to evaluate as soon as the object is built.
     */
    val previewUri = "$sourcePreUri/$elementName/${elementName}_preview.png"

    override val downloadItemFilePath: String
        get() {
            // The local layout mirrors the remote one under filesDir, for example
            // Resource/Sticker/flower/flower12/flower12.png.
            return "${PhotoApplication.instance.baseContext.filesDir}/Resource/Sticker" +
                    "/$sourcePreName/$elementName/$elementName.png"
        }

    override val downloadName: String
        get() = elementName

    override val downloadType: String
        get() = "sticker"

    override val downloadUrl: String
        get() = "$sourcePreUri/$elementName/$elementName.png"

    override val giftName: String
        get() = elementName

    override val previewUrl: String
        get() = previewUri

    override fun isDownloaded(): Boolean? {
            // This checks the file system on every call and caches nothing.
            return File(downloadItemFilePath).exists()
        }


    override fun processAfterDownload(file: File?): Boolean {
        // The interface's default handling runs first, and success is reported whatever it did.
        super<EffectDownloadable>.processAfterDownload(file)
        return true
    }

    /**
     * Strings are read in the order writeToParcel writes them: name, show name, then group name. A
     * null string becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()?:""
    ) {
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(elementName)
        dest?.writeString(elementShowName)
        dest?.writeString(elementGroupName)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // Stickers with the same elementName are equal even if their show or group names differ,
        // which keeps equals consistent with hashCode.
        return if (other is StickerInfo) elementName == other.elementName
        else super.equals(other)
    }

    override fun hashCode(): Int {
        return elementName.hashCode()
    }
}
