/*
 * Describes one glitch effect, with built-in entries for the rgb and none groups kept in the
 * companion, which also builds instances from a Parcel. At construction it fixes the paths of two
 * overlay, two mask and two LUT images, plus a preview URL that points to bundled assets for the
 * rgb and none groups and to the remote server otherwise. Downloads come from a remote folder
 * keyed by group and are stored locally in a folder keyed by the name with its trailing digits
 * removed. processAfterDownload unpacks the zip beside itself. Equality and hashing use
 * elementName only.
 */
package com.camera.photoeditor.edit.bean

import android.os.Parcel
import android.os.Parcelable
import app.collage3.GroupElementData
import app.photoeditor.glitch.GlitchViewModel
import app.bitmap.ZipUtils
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.download.EffectDownloadable
import java.io.File

class GlitchInfo(override val elementName: String,
                 override val elementShowName: String,
                 override var elementGroupName: String)
    : EffectDownloadable, Parcelable, GroupElementData {

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that the Parcelable contract
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<GlitchInfo> {
        private const val ASSETS = "file:///android_asset/"
        private const val GLITCH_COMMON_SUFFIX = "_preview.webp"
        private const val GLITCH_BUILD_PREVIEW_DIR = "glitch/glitchPreview"
        const val RGB_GROUP = "rgb"
        const val NONE_GROUP = "none"

        /**
         * Creating these entries runs all the eager path initializers below, so
         * PhotoApplication.instance must already be set when the companion is first used.
         */
        @JvmField
        val NO_GLITCH = GlitchInfo("none", "NONE", NONE_GROUP)

        @JvmField
        val RGB_GLITCH = GlitchInfo("rgb", "RBG", RGB_GROUP)

        @JvmField
        val RG_GLITCH = GlitchInfo("rg", "RG", RGB_GROUP)

        @JvmField
        val RB_GLITCH = GlitchInfo("rb", "RB", RGB_GROUP)

        @JvmField
        val GB_GLITCH = GlitchInfo("gb", "GB", RGB_GROUP)

        @JvmField
        val GR_GLITCH = GlitchInfo("gr", "GR", RGB_GROUP)

        override fun createFromParcel(parcel: Parcel): GlitchInfo {
            return GlitchInfo(parcel)
        }

        override fun newArray(size: Int): Array<GlitchInfo?> {
            return arrayOfNulls(size)
        }
    }

    // Element name with its trailing digits removed
    private val preName: StringBuffer by lazy {
        // Drops digits from the end until it reaches a non-digit: "wave12" gives "wave", "wave" is
        // unchanged, and "12" gives an empty buffer.
        val stringBuffer = StringBuffer(elementName)
        while (stringBuffer.isNotEmpty()) {
            val char = stringBuffer.last()
            if (char in ('0'..'9')) {
                stringBuffer.deleteCharAt(stringBuffer.lastIndex)
            } else {
                break
            }
        }
        stringBuffer
    }

    /**
     * Set once at construction; changing elementGroupName later does not update it or previewUrl.
     */
    private val isLocalPreview = elementGroupName == RGB_GROUP || elementGroupName == NONE_GROUP

    /**
     * lutLocal() is always false, so the files-dir branch is taken. For "wave2" this gives
     * <filesDir>/Resource/Glitch/wave/wave2/wave2/wave2_overlay1.png.
     */
    val overlayUrl1: String = run {
        val builder = if (lutLocal()) StringBuilder(ASSETS + "glitch_filter/") else StringBuilder().apply {
            append(PhotoApplication.instance.baseContext.filesDir.toString()).append("/Resource/Glitch/")
        }
        builder.append(preName).append('/').append(this.elementName).append('/').append(this.elementName).append('/').append(this.elementName).append("_overlay1.png").toString()
    }

    val overlayUrl2: String = run {
        val builder = if (lutLocal()) StringBuilder(ASSETS + "glitch_filter/") else StringBuilder().apply {
            append(PhotoApplication.instance.baseContext.filesDir.toString()).append("/Resource/Glitch/")
        }
        builder.append(preName).append('/').append(this.elementName).append('/').append(this.elementName).append('/').append(this.elementName).append("_overlay2.png").toString()
    }

    val maskUrl1: String = run {
        val builder = if (lutLocal()) StringBuilder(ASSETS + "glitch_filter/") else StringBuilder().apply {
            append(PhotoApplication.instance.baseContext.filesDir.toString()).append("/Resource/Glitch/")
        }
        builder.append(preName).append('/').append(this.elementName).append('/').append(this.elementName).append('/').append(this.elementName).append("_mask1.png").toString()
    }

    val maskUrl2: String = run {
        val builder = if (lutLocal()) StringBuilder(ASSETS + "glitch_filter/") else StringBuilder().apply {
            append(PhotoApplication.instance.baseContext.filesDir.toString()).append("/Resource/Glitch/")
        }
        builder.append(preName).append('/').append(this.elementName).append('/').append(this.elementName).append('/').append(this.elementName).append("_mask2.png").toString()
    }

    /**
     * It uses the same layout as the overlay and mask paths, and only the file suffix differs.
     */
    val lutUrl1: String = run {
        val builder = if (lutLocal()) StringBuilder(ASSETS + "glitch_filter/") else StringBuilder().apply {
            append(PhotoApplication.instance.baseContext.filesDir.toString()).append("/Resource/Glitch/")
        }
        builder.append(preName).append('/').append(this.elementName).append('/').append(this.elementName).append('/').append(this.elementName).append("_lut1.png").toString()
    }

    val lutUrl2: String = run {
        val builder = if (lutLocal()) StringBuilder(ASSETS + "glitch_filter/") else StringBuilder().apply {
            append(PhotoApplication.instance.baseContext.filesDir.toString()).append("/Resource/Glitch/")
        }
        builder.append(preName).append('/').append(this.elementName).append('/').append(this.elementName).append('/').append(this.elementName).append("_lut2.png").toString()
    }

    override val previewUrl: String = run {
        val builder = if (isLocalPreview) StringBuilder(ASSETS + GLITCH_BUILD_PREVIEW_DIR + '/').append(elementName) else StringBuilder().apply {
            append(PhotoApplication.resourceBaseUrl).append("/res/ProductData/Glitch/").append(elementGroupName).append('/').append(elementName).append('/').append(elementName)
        }
        builder.append(if (isLocalPreview) GLITCH_COMMON_SUFFIX else "_preview.png").toString()
    }

    override val giftName: String
        get() = elementName

    override val downloadType: String
        get() = "glitch"

    /**
     * The remote folder uses the group name, while downloadItemFilePath uses preName.
     */
    override val downloadUrl: String?
        get() = PhotoApplication.resourceBaseUrl + "/res/ProductData/Glitch/" + this.elementGroupName + "/" + this.elementName + "/" + this.elementName + ".zip"

    override val downloadName: String
        get() = elementName

    /**
     * For "wave2" this is <filesDir>/Resource/Glitch/wave/wave2/wave2.zip. Extraction goes into
     * .../wave/wave2/, so the image paths above expect the archive to contain a folder named
     * wave2.
     */
    override val downloadItemFilePath: String
        get() = PhotoApplication.instance.baseContext.filesDir.toString() + "/Resource/Glitch/" + this.preName
                .toString() + '/' + this.elementName + '/' + this.elementName + ".zip"

    override fun processAfterDownload(file: File?): Boolean {
        super<EffectDownloadable>.processAfterDownload(file)
        return try {
            // A null file throws here and is caught, which gives false.
            file!!
            ZipUtils.extractZip(file, file.parentFile)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun isDownloaded(): Boolean? {
        // Names missing from colorGlitchFlags count as downloaded; only an entry of false falls
        // through to the zip-file check.
        val isColorGlitch = GlitchViewModel.colorGlitchFlags[elementName] ?: true
        return isColorGlitch || lutLocal() || File(downloadItemFilePath).exists()
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a null string becomes "".
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
    }

    private fun lutLocal(): Boolean {
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(elementName)
        parcel.writeString(elementShowName)
        parcel.writeString(elementGroupName)
    }

    override fun hashCode(): Int {
        return elementName.hashCode()
    }

    /**
     * Unlike BrataNixInfo, any object that is not a GlitchInfo is never equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is GlitchInfo) {
            elementName == other.elementName
        } else {
            false
        }
    }

}
