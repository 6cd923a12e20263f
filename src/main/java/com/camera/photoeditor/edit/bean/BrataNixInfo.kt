/*
 * Describes one downloadable Bratanix effect by its elementName: remote preview and zip URLs are
 * built from PhotoApplication.resourceBaseUrl, and the local zip and JSON paths from
 * <filesDir>/Resource/Bratanix/<elementName>/. After a download, processAfterDownload unpacks the
 * zip beside itself and records whether the JSON now exists. isDownloaded reads that cached flag
 * and checks the disk only on its first call. Parceling writes and reads the three names in the
 * same order, and equality and hashing use elementName alone.
 */
package com.camera.photoeditor.edit.bean

import android.os.Parcel
import android.os.Parcelable
import app.collage3.GroupElementData
import app.bitmap.ZipUtils
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.download.EffectDownloadable
import java.io.File

class BrataNixInfo(override val elementName: String,
                      override val elementShowName: String,
                      override var elementGroupName: String) : GroupElementData, EffectDownloadable, Parcelable {

    companion object {
        private const val TAG = "BrataNixInfo"

        @JvmField
        val CREATOR = object : Parcelable.Creator<BrataNixInfo> {
            override fun createFromParcel(parcel: Parcel): BrataNixInfo {
                return BrataNixInfo(parcel)
            }

            override fun newArray(size: Int): Array<BrataNixInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Lazy, so resourceBaseUrl is read on first use rather than at construction.
     */
    private val sourcePreUri: String by lazy { PhotoApplication.resourceBaseUrl.toString() + "/res/ProductData/NewBratanix" }
    val brataNixPreviewUri: String by lazy { "$sourcePreUri/" + elementName + "/" + elementName + "_preview.png" }

    override fun processAfterDownload(file: File?): Boolean {
        // The interface's default handling runs first; its return value is ignored, so the result
        // here depends only on extraction.
        super<EffectDownloadable>.processAfterDownload(file)
        var success = true
        try {
            if (file != null) {
                val absPath = file.absolutePath
                var dirPath = absPath
                val packageNameFlag = '/'

                // Extract into the directory that holds the zip file
                if (absPath.isNotEmpty()) {
                    // For ".../Bratanix/cat/cat.zip" this gives ".../Bratanix/cat". A path
                    // with no '/' keeps the whole path as dirPath.
                    val flagPosition = absPath.lastIndexOf(packageNameFlag)
                    if (flagPosition > -1 && flagPosition < absPath.length) {
                        dirPath = absPath.substring(0, flagPosition)
                    }
                }
                // When the file sits at downloadItemFilePath, dirPath is
                // <filesDir>/Resource/Bratanix/<elementName>, the same folder where brataNixJson
                // is looked for.
                ZipUtils.extractZip(file, File(dirPath))
            }
        } catch (e: Exception) {
            // Any exception from extraction makes the result false, but the JSON check below still
            // runs.
            success = false
        }

        // Refreshes the cache that isDownloaded reads: downloaded means the extracted JSON exists,
        // whatever the extraction result was.
        val brataNixFile = File(this.brataNixJson)
        isStickerFileDownload = brataNixFile.exists()

        return success
    }

    /**
     * For elementName "cat" this is <filesDir>/Resource/Bratanix/cat/cat.json, next to the cat.zip
     * given by downloadItemFilePath.
     */
    val brataNixJson: String
        get() = PhotoApplication.instance.baseContext.filesDir.toString() + "/Resource/Bratanix/" + elementName + "/" + elementName + ".json"

    override val downloadUrl: String
        get() = "$sourcePreUri/" + this.elementName + "/" + this.elementName + ".zip"

    override val previewUrl: String
        get() = brataNixPreviewUri

    override val downloadName: String
        get() = elementName

    override val downloadType: String
        get() = "bratanix"

    override val giftName: String
        get() = elementName

    override val downloadItemFilePath: String
        get() = PhotoApplication.instance.baseContext.filesDir.toString() + "/Resource/Bratanix/" + this.elementName + "/" + this.elementName + ".zip"

    /**
     * Reads the fields in the order writeToParcel writes them; a null string becomes "".
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(elementName)
        parcel.writeString(elementShowName)
        parcel.writeString(elementGroupName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * null means not checked yet; it is set either on the first isDownloaded call or by
     * processAfterDownload.
     */
    private var isStickerFileDownload: Boolean? = null
    override fun isDownloaded(): Boolean {
        if (isStickerFileDownload == null) {
            isStickerFileDownload = File(brataNixJson).exists()
        }
        return isStickerFileDownload ?: false
    }

    /**
     * Another BrataNixInfo is equal when elementName matches; anything else falls back to Any's
     * reference equality.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? BrataNixInfo)?.let { elementName == it.elementName }
                ?: super.equals(other)
    }

    override fun hashCode(): Int {
        return elementName.hashCode()
    }
}
