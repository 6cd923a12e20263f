/*
 * Holds the settings of a glitch filter step read from a template: a name, a resource directory
 * and three intensity values. fromJson builds it from a JSON object and joins the template's base
 * directory with an optional resource subdirectory. copy, equals and hashCode all cover the same
 * five fields, so a copy equals its source until one of the mutable intensities is changed.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import kotlinx.android.parcel.Parcelize
import org.json.JSONObject

@Parcelize
class TemplateOperationGlitchInfo(
    val name: String,
    val dir: String,
    var intensityX: Float,
    var intensityY: Float,
    var intensity: Float
) : TemplateOperationFilter() {

    override fun copy(): TemplateOperationGlitchInfo {
        return TemplateOperationGlitchInfo(name, dir, intensityX, intensityY, intensity)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (TemplateOperationGlitchInfo::class.java != other?.javaClass) return false

        other as TemplateOperationGlitchInfo

        if (name != other.name) return false
        if (dir != other.dir) return false
        if (intensityX != other.intensityX) return false
        if (intensityY != other.intensityY) return false
        if (intensity != other.intensity) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five fields that equals compares, using the usual multiply-by-31
        // scheme, so equal objects get equal hashes.
        var result = name.hashCode()
        result = 31 * result + dir.hashCode()
        result = 31 * result + intensityX.hashCode()
        result = 31 * result + intensityY.hashCode()
        result = 31 * result + intensity.hashCode()
        return result
    }

    companion object {
        fun fromJson(jsonObject: JSONObject, baseDir: String): TemplateOperationGlitchInfo? {
            // optString gives an empty string when the key is absent, so the name may be empty.
            val name = jsonObject.optString("glitchName")
            // A missing or non-numeric intensity falls back to 1.0, and the JSON double is
            // narrowed to Float.
            val intensityX = jsonObject.optDouble("intensityX", 1.0).toFloat()
            val intensityY = jsonObject.optDouble("intensityY", 1.0).toFloat()
            val intensity = jsonObject.optDouble("intensity", 1.0).toFloat()
            val resourceDir = jsonObject.optString("resourceDir")
            // With baseDir "a/b" and resourceDir "fx", the result is "a/b/fx"; with "a/b/" it is
            // also "a/b/fx". An empty resourceDir leaves baseDir unchanged.
            var dir = baseDir
            if (resourceDir.isNotEmpty()) {
                // Join the base directory and the resource directory with a single separator
                if (!dir.endsWith("/")) {
                    dir = "$dir/"
                }
                dir = "$dir$resourceDir"
            }
            // This path never yields null, even though the return type allows it.
            return TemplateOperationGlitchInfo(name, dir, intensityX, intensityY, intensity)
        }
    }
}
