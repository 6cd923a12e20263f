/*
 * Describes one lookup-table filter that either ships in the app's assets or is fetched from the
 * resource server, and works out where its preview and lookup image live. Built-in instances get
 * isAllLocal through the four-argument constructor, and the parcel constructor restores it. Both
 * set it before any lazy URI is read, which matters because filterPreviewUri and lutUri fix their
 * choice on first access. FilterManager's lookupPaths map can also supply an asset path for a
 * filter, and isDownloaded and downloadItemFilePath check that path first.
 */
package com.camera.photoeditor.edit.bean

import android.os.Parcel
import android.os.Parcelable
import app.collage3.FilterManager
import app.collage3.GroupElementData
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.download.EffectDownloadable
import java.io.File

class FilterInfo(elementName: String, defaultShowName: String, elementGroupName: String) :
        EffectDownloadable, Parcelable, GroupElementData {
    companion object {
        @JvmField
        val NO_FILTER: FilterInfo = FilterInfo("Original", "None", "Original", true)

        private const val FILTER_BUILD_DIR = "lookupFilter"
        private const val FILTER_BUILD_PREVIEW_DIR = "filters/filterPreview"
        private const val FILTER_COMMON_SUFFIX = ".webp"
        private const val ASSETS = "file:///android_asset/"

        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterInfo> {
            override fun createFromParcel(parcel: Parcel): FilterInfo {
                return FilterInfo(parcel)
            }

            override fun newArray(size: Int): Array<FilterInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override val elementName: String = elementName
    override var elementGroupName: String = elementGroupName
    private val defaultShowName = defaultShowName

    // 内置滤镜, 资源全部在assets中
    private var isAllLocal = false

    // 查询lookup映射表中是否有该滤镜的内置资源
    private val isLutLocal: Boolean
        get() = FilterManager.getInstance().lookupPaths.containsKey(elementName)

    // 名称去掉末尾数字
    private val sourcePreName by lazy {
        // Strips trailing digits to get the shared folder name, so "Film12" becomes "Film".
        StringBuffer(elementName).apply {
            while (length > 0) {
                val char = this[length - 1]
                if (char in '0'..'9') {
                    deleteCharAt(length - 1)
                } else {
                    break
                }
            }
        }
    }
    private val sourcePreUri by lazy {
        "${PhotoApplication.resourceBaseUrl}/res/ProductData/Filter/${sourcePreName}"
    }

    val filterPreviewUri: String by lazy {
        if (isAllLocal) {
            "$ASSETS$FILTER_BUILD_PREVIEW_DIR/$elementName$FILTER_COMMON_SUFFIX"
        } else{
            "${sourcePreUri}/$elementName/${elementName}_preview.png"
        }
    }
    private val localUri: String = StringBuilder(ASSETS)
        .append(FILTER_BUILD_DIR).append('/')
        .append(elementName).append(FILTER_COMMON_SUFFIX)
        .toString()

    /**
     * Cached on first read, so a downloaded filter keeps the path resolved at that moment even if
     * lookupPaths changes later.
     */
    val lutUri: String by lazy {
        if (isAllLocal) {
            localUri
        } else{
            downloadItemFilePath
        }
    }

    override val elementShowName: String
        get() {
            // Builds a short label from the group's abbreviation and this filter's 1-based
            // position in the group, so abbrName "F" at index 2 gives "F3". When the group, the
            // item or the abbreviation is missing, it falls back to defaultShowName.
            FilterManager.getInstance().getFilterGroups()[elementGroupName]?.apply {
                val indexOf = items.indexOf(this@FilterInfo.elementName)
                if (indexOf != -1 && abbrName.isNotEmpty()) {
                    return abbrName + (indexOf + 1).toString()
                }
            }
            return this.defaultShowName
        }

    /**
     * Reads the three strings in the order writeToParcel writes them, with null becoming empty,
     * then reads the flag byte.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
        isAllLocal = parcel.readByte() != 0.toByte()
    }

    /** 内置使用 */
    constructor(filterName: String, filterShowName: String,
                filterGroupName: String, isAllLocal: Boolean)
            : this(filterName, filterShowName, filterGroupName) {
        this.isAllLocal = isAllLocal
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(elementName)
        parcel.writeString(defaultShowName)
        parcel.writeString(elementGroupName)
        parcel.writeByte(if (isAllLocal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override val downloadName: String = elementName
    override val giftName: String = elementName
    override val previewUrl: String
        get() = filterPreviewUri

    /**
     * A lookupPaths entry counts as present without a disk check, because its path is an asset URI
     * that File cannot resolve.
     */
    override fun isDownloaded(): Boolean = isAllLocal || isLutLocal || File(downloadItemFilePath).exists()

    override fun processAfterDownload(downloadFile: File?): Boolean {
        // Keeps the interface's default handling and then reports success whatever that handling
        // did.
        super.processAfterDownload(downloadFile)
        return true
    }

    override val downloadType: String = "filter"
    override val downloadItemFilePath: String
        get() {
            // An asset entry wins; a missing or null entry falls back to
            // files/Resource/Filter/Film/Film12/Film12.png for "Film12".
            val lutPreUri = if (isLutLocal) FilterManager.getInstance().lookupPaths[elementName]?.let {
                "$ASSETS$it"
            } else null

            return lutPreUri ?: ("${PhotoApplication.instance.baseContext.filesDir}/Resource/Filter/$sourcePreName/" +
                    "$elementName/$elementName.png")
        }

    /**
     * For "Film12" this gives <base>/res/ProductData/Filter/Film/Film12/Film12_lookup.png, which
     * is stored at downloadItemFilePath.
     */
    override val downloadUrl: String
        get() = "${sourcePreUri}/$elementName/${elementName}_lookup.png"

    /**
     * Identity is the name alone, matching hashCode, so any FilterInfo named "Original" equals
     * NO_FILTER.
     */
    override fun equals(other: Any?): Boolean {
        if (other is FilterInfo)
            return elementName == other.elementName
        else return super.equals(other)
    }

    override fun hashCode(): Int {
        return elementName.hashCode()
    }
}
