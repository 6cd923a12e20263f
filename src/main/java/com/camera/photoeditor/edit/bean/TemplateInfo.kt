/*
 * Describes one collage template. Its preview, gif and zip URLs are built from resourceBaseUrl,
 * downloadType and elementName, along with a local zip path and an extracted resource directory. A
 * template counts as downloaded when its local zip exists or when TemplateDataManager lists it as
 * bundled locally, and resourcePath prefers that bundled location. After download, the zip is
 * extracted into a directory with the same path minus ".zip", which is the fallback resourcePath.
 */
package com.camera.photoeditor.edit.bean

import android.os.Parcelable
import app.bitmap.ZipUtils
import app.collage3.CollageGiftSource
import app.collage3.ElementData
import app.collage3.TemplateDataManager
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.download.EffectDownloadable
import java.io.File
import kotlinx.android.parcel.Parcelize

@Parcelize
class TemplateInfo(override val elementName: String, override val elementShowName: String, val priority: Int = 1,
                   val portrait: Boolean = false, val square: Boolean = false, val MinVersion: Int,
                   val previewColor: String = "#0F141414", val popularity: Int = 0) :
        Parcelable, ElementData, EffectDownloadable {

    /**
     * Parcelize writes only constructor properties. After unparceling, body state such as hasFile
     * starts again at null.
     */
    val thumbnailUrl = "${PhotoApplication.resourceBaseUrl}/res/ProductData/$downloadType/$elementName/${elementName}_preview_small.webp"
    val gifUrl = "${PhotoApplication.resourceBaseUrl}/res/ProductData/$downloadType/$elementName/${elementName}_preview_large.gif"

    val editPreviewUrl: String
        get() = "${PhotoApplication.resourceBaseUrl}/res/ProductData/$downloadType/$elementName/${elementName}_preview.webp"
    override val previewUrl: String
        get() = "${PhotoApplication.resourceBaseUrl}/res/ProductData/$downloadType/$elementName/${elementName}_preview_large.webp"

    override val downloadUrl: String
        get() = "${PhotoApplication.resourceBaseUrl}/res/ProductData/$downloadType/$elementName/$elementName.zip"

    override val downloadName: String
        get() = elementName

    override val downloadType: String
        get() = "Template"
    override val giftName: String
        get() = elementName

    override val downloadItemFilePath: String
        get() = "${PhotoApplication.instance.baseContext.filesDir}/Resource" +
                "/$downloadType/$elementName/$elementName.zip"

    fun isTemplateInAssert(): Boolean {
        return TemplateDataManager.localTemplatePaths.containsKey(elementName)
    }

    fun isRemoteRV(): Boolean {
        return TemplateDataManager.getGifts().contains(this) && !TemplateDataManager.isUnlocked(this)
    }

    val resourcePath: String
        get() = if (isTemplateInAssert()) TemplateDataManager.localTemplatePaths[elementName]
                ?: "${PhotoApplication.instance.baseContext.filesDir}/Resource/$downloadType/$elementName/$elementName"
        else "${PhotoApplication.instance.baseContext.filesDir}/Resource/$downloadType/$elementName/$elementName"

    private var hasFile: Boolean? = null

    override fun isDownloaded(): Boolean {
            // The existence check runs only once per instance. A zip deleted later still reads as
            // present until processAfterDownload resets hasFile.
            if (hasFile == null) {
                hasFile = File(downloadItemFilePath).exists()
            }
            return hasFile!! || isTemplateInAssert()
        }


    override fun processAfterDownload(file: File?): Boolean {
        super<EffectDownloadable>.processAfterDownload(file)
        var remoteAfterDownloadSuccess = false
        try {
            file?.let {
                // For example, ".../t1/t1.zip" becomes ".../t1/t1".
                val newUnZipDirName = it.absolutePath.removeSuffix(".zip")
                ZipUtils.extractZip(it, File(newUnZipDirName))
                remoteAfterDownloadSuccess = true
            }
        } catch (e: Exception) {
            // extraction failed, the template counts as not downloaded
        }
        // A null file or a failed extraction stores false. isDownloaded can still return true for
        // bundled templates.
        hasFile = remoteAfterDownloadSuccess
        return remoteAfterDownloadSuccess
    }
}
