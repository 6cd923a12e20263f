/*
 * Describes a downloadable frame packaged as a zip and grouped by a name prefix with its trailing
 * digits removed. URLs and the local folder come from that prefix and the full name, and after
 * download the archive is unpacked beside itself. @Parcelize writes only the three
 * primary-constructor values, so preName and localResourcePath are rebuilt when an instance is
 * recreated from a parcel.
 */
package com.camera.photoeditor.edit.bean

import android.os.Parcel
import android.os.Parcelable
import app.bitmap.ZipUtils
import app.collage3.GroupElementData
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.download.EffectDownloadable
import java.io.File
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
class FrameInfo(override val elementName: String, override val elementShowName: String,
                override var elementGroupName: String):EffectDownloadable, Parcelable, GroupElementData {

    // 名称去掉末尾数字
    @IgnoredOnParcel
    private val preName by lazy {
        StringBuffer(elementName).apply {
            while (length > 0) {
                when (val char = this[length - 1]) {
                    in '0'..'9' -> deleteCharAt(length - 1)
                    else -> break
                }
            }
        }
    }

    /**
     * Depends on preName being declared above it, because its lazy delegate must already exist
     * when this initializer runs. For "Heart2" this gives files/Resource/Frame/Heart/Heart2.
     */
    var localResourcePath = "${PhotoApplication.instance.baseContext.filesDir}/Resource/${downloadType}/$preName/$elementName"

    override fun isDownloaded(): Boolean = File(downloadItemFilePath).exists()

    override val downloadType: String
        get() = "Frame"
    /**
     * Read on each access, so reassigning localResourcePath changes where isDownloaded looks.
     */
    override val downloadItemFilePath: String
        get() = "$localResourcePath/$elementName.zip"

    override val downloadUrl: String?
        get() = "${PhotoApplication.resourceBaseUrl}/res/ProductData/${downloadType}/${preName}/$elementName/${elementName}.zip"

    override val downloadName: String = elementName
    override val previewUrl: String
        get() = "${PhotoApplication.resourceBaseUrl}/res/ProductData/${downloadType}/${preName}/$elementName/${elementName}_preview.webp"

    override val giftName: String = elementName

    override fun processAfterDownload(downloadFile: File?): Boolean {
        super.processAfterDownload(downloadFile)

        // 解压缩
        return try {
            // Unpacks next to the archive, so Heart2.zip goes into a Heart2 folder. A null file or
            // an extraction error is caught and reported as false.
            val destPath = downloadFile!!.absolutePath.removeSuffix(".zip")

            ZipUtils.extractZip(downloadFile, File(destPath))
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is FrameInfo) {
            return this.elementName == other.elementName
        } else return super.equals(other)
    }

    override fun hashCode(): Int {
        return elementName.hashCode()
    }
}
