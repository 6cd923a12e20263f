/*
 * Describes a lookup-table filter step by the key of a cached bitmap, not by the bitmap itself.
 * fromJson resolves the template's image path and decodes the image, then registers it with
 * TemplateOperation.cacheBitmap. The returned key is the object's only state, and copy, equals and
 * hashCode all go by it.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import android.graphics.BitmapFactory
import com.camera.photoeditor.PhotoApplication
import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject

@Parcelize
class TemplateOperationLookupInfo(var bitmapKey: String) : TemplateOperationFilter() {

    override fun copy(): TemplateOperationLookupInfo {
        return TemplateOperationLookupInfo(bitmapKey)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (TemplateOperationLookupInfo::class.java != other?.javaClass) return false

        other as TemplateOperationLookupInfo

        if (bitmapKey != other.bitmapKey) return false

        return true
    }

    override fun hashCode(): Int {
        return bitmapKey.hashCode()
    }

    companion object {
        fun fromJson(jsonObject: JSONObject, baseDir: String): TemplateOperationLookupInfo? {
            // Always inserts a slash, so a missing "path" key gives baseDir followed by "/".
            val path = "$baseDir/${jsonObject.optString("path")}"
            val bitmap = try {
                // Bundled templates are read from the assets, others from the file system
                val inputStream = if (path.contains("templateLocal", false)) {
                    PhotoApplication.getInstance().assets.open(path)
                } else {
                    FileInputStream(path)
                }
                // use closes the stream after decoding. decodeStream yields null when the data is
                // not a decodable image.
                inputStream.use { BitmapFactory.decodeStream(it) }
            } catch (e: FileNotFoundException) {
                null
            }
            // Returns null when the file is missing or cannot be decoded, so nothing is cached in
            // those cases.
            return if (bitmap != null) TemplateOperationLookupInfo(TemplateOperation.cacheBitmap(bitmap, path)) else null
        }
    }
}
