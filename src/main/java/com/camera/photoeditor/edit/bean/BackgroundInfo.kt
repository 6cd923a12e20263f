/*
 * Describes one downloadable background. Its name selects a group folder, a remote preview and
 * image URL, and a local file path, and it counts as downloaded when that file exists. It is
 * parcelled as its three names and identified by name alone.
 */
package com.camera.photoeditor.edit.bean

import android.os.Parcel
import android.os.Parcelable
import app.collage3.GroupElementData
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.download.EffectDownloadable
import java.io.File

class BackgroundInfo(override val elementName: String,
                               override val elementShowName: String,
                               override var elementGroupName: String) : EffectDownloadable,
    Parcelable, GroupElementData {

    /**
     * Backgrounds with the same element name are equal; any other type falls through to identity
     * comparison, which gives false, and hashCode uses the same name to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other is BackgroundInfo) {
            return elementName == other.elementName
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return elementName.hashCode()
    }

    override val giftName = elementName
    override fun isDownloaded() = File(downloadItemFilePath).exists()
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(elementName)
            writeString(elementShowName)
            writeString(elementGroupName)
        }
    }

    /**
     * Runs the interface's default handling, then reports success whatever that returned.
     */
    override fun processAfterDownload(file: File?): Boolean {
        super<EffectDownloadable>.processAfterDownload(file)
        return true
    }

    override val downloadType = "Background"
    override val downloadName = elementName
    /**
     * Strips trailing digits to get the folder name, so wood12 becomes wood and an all-digit name
     * leaves it empty; being lazy, it is built once per instance.
     */
    private val preName: StringBuffer by lazy {
        val name = StringBuffer(elementName)
        while (name.isNotEmpty() && name[name.length - 1] in '0'..'9') {
            name.deleteCharAt(name.length - 1)
        }
        return@lazy name
    }
    /**
     * For wood12 this gives <base>/res/ProductData/Background/wood/wood12/wood12_preview.png, and
     * downloadUrl is the same path ending in wood12.png.
     */
    override val previewUrl: String
        get() = "${PhotoApplication.resourceBaseUrl}/res/ProductData/$downloadType/$preName/" +
            "$elementName/${elementName}_preview.png"
    override val downloadUrl: String?
        get() = "${PhotoApplication.resourceBaseUrl}/res/ProductData/$downloadType/$preName/" +
            "$elementName/$elementName.png"

    /**
     * Mirrors the remote layout under the app's files directory, e.g.
     * files/Resource/Background/wood/wood12/wood12.png, which is the file isDownloaded checks.
     */
    override val downloadItemFilePath: String
        get() {
            val baseContext = PhotoApplication.instance.baseContext
            val filesDir = baseContext.filesDir.toString()
            return "${filesDir}/Resource/$downloadType/" +
                "$preName/$elementName/$elementName.png"
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BackgroundInfo> {
            override fun createFromParcel(parcel: Parcel): BackgroundInfo {
                return BackgroundInfo(parcel)
            }

            override fun newArray(size: Int): Array<BackgroundInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Reads the three strings in the order writeToParcel wrote them, turning a missing value into
     * an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()?:""
    )
}
