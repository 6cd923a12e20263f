/*
 * Reads a template directory's template.json, from app assets or the file system, and builds a
 * pipeline of optional layers sized to a board. Each layer holds an ordered list of operations
 * built from JSON nodes: pictures, stickers, text, blends and filter-style operations. Bitmaps are
 * loaded and cached through TemplateOperation and CacheBitmapUtils, and corner positions are
 * passed through StickerFilter.normalizeCoordinates with the board size. A loaded pipeline can be
 * regrouped into editable freedom layers, flattened into one operation list, copied layer by
 * layer, or compared. focusOperation marks the picture layer's first picture operation, and copy
 * looks it up again among the copied operations.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import android.graphics.Color
import android.graphics.PointF
import android.os.Parcelable
import android.util.Log
import android.util.Size

import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.utils.CacheBitmapUtils

import app.effect.sticker.TemplateLayerType as LayerType
import app.frame.render.StickerFilter
import app.bitmap.BitmapLimits
import app.bitmap.rotateAround

import kotlinx.android.parcel.Parcelize

import org.json.JSONException
import org.json.JSONObject

import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Holds the board size, six nullable layer slots and the focus operation; loadTemplate fills every
 * slot except waterMaskLayer, which is set only through the constructor or the property.
 */
@Parcelize
class TemplatePipelineInfo(val boardSize: Size,
                           var backgroundLayer: TemplateLayer? = null,
                           var backgroundStickerLayer: TemplateLayer? = null,
                           var pictureLayer: TemplateLayer? = null,
                           var foregroundLayer: TemplateLayer? = null,
                           var waterMaskLayer: TemplateLayer? = null,
                           var foregroundStickerLayer: TemplateLayer? = null,
                           var focusOperation: TemplateOperation? = null) : Parcelable {
    companion object {

        /**
         * Returns null only when the file cannot be read or is not valid JSON; otherwise returns a
         * template, even with no layers. Layers are applied in array order, so a later layer of
         * the same type replaces an earlier one in its slot, and unknown layer types are skipped.
         */
        fun loadTemplate(path: String): TemplatePipelineInfo? {
            val build = System.currentTimeMillis()
            var templateInfo: JSONObject? = null
            // The prefix decides the source: "templateLocal/a" opens
            // "templateLocal/a/template.json" from assets, while any other path such as "/data/t1"
            // opens "/data/t1/template.json" as a file.
            val templatePath = "$path/template.json"

            try {
                val stream = if (templatePath.startsWith("templateLocal/")) {
                    PhotoApplication.instance.assets.open(templatePath)
                } else {
                    FileInputStream(File(templatePath))
                }

                // use closes the reader and with it the underlying stream once the text is read.
                val content = stream.bufferedReader().use { it.readText() }
                // Malformed content throws JSONException here, which leaves templateInfo null, so
                // the method returns null at the end.
                templateInfo = JSONObject(content)
            } catch (e: IOException) {
                // 读取失败时返回 null
            } catch (e: JSONException) {
                // 解析失败时返回 null
            }

            // run is skipped when parsing failed; inside it, return template leaves loadTemplate
            // directly, so the final return null is reached only on failure.
            templateInfo?.run {
                // optInt yields 0 for a missing or non-numeric key, so a template without
                // dimensions gets a 0 by 0 board.
                val w = optInt("width")
                val h = optInt("height")
                val boardSize = Size(w, h)
                val template = TemplatePipelineInfo(boardSize)
                // Without a "layer" array the template keeps all layer slots null.
                val layers = optJSONArray("layer")
                if (layers != null) {
                    for (i in 0 until layers.length()) {
                        // optJSONObject returns null for entries that are not objects, and the
                        // ?.run below then yields null so the entry is ignored.
                        val layerNode = layers.optJSONObject(i)

                        val layer = layerNode?.run {
                            val type = optString("type")
                            // Only these five type strings produce a layer, each with a fresh
                            // empty operation list; no JSON type maps to a water mask or Freedom
                            // layer here.
                            val layer = when (type) {
                                "background" -> TemplateLayer(LayerType.Background, "background", ArrayList())
                                "backgroundSticker" -> TemplateLayer(LayerType.BackgroundSticker, "backgroundSticker", ArrayList())
                                "picture" -> TemplateLayer(LayerType.Picture, "picture", ArrayList())
                                "foreground" -> TemplateLayer(LayerType.Foreground, "foreground", ArrayList())
                                "foregroundSticker" -> TemplateLayer(LayerType.ForegroundSticker, "foregroundSticker", ArrayList())
                                else -> null
                            }
                            if (layer != null) {
                                // A layer without an "operation" array is still kept, with an
                                // empty operation list.
                                val ops = optJSONArray("operation")
                                ops?.run {
                                    // 通过json反序列化图层中的操作
                                    for (j in 0 until length()) {
                                        val opNode = optJSONObject(j)
                                        // Each node becomes one operation or null; nulls are
                                        // dropped below, so an operation whose bitmap fails to
                                        // load simply disappears from the layer.
                                        val op: TemplateOperation? = opNode?.run {
                                            val type = optString("type")
                                            // 拼接资源文件的完整路径
                                            fun pathBySuffix(suffix: String): String {
                                                // Resolves a file name stored under the given key
                                                // against the template directory, e.g. path "t1"
                                                // with "path": "a.png" gives "t1/a.png".
                                                return "$path/${optString(suffix)}"
                                            }

                                            // 解析四个角的坐标并归一化
                                            fun parseCoordinate(): FloatArray {
                                                val leftTop = TemplateOperationShape.parsePoint(optJSONObject("leftTop"))
                                                val rightTop = TemplateOperationShape.parsePoint(optJSONObject("rightTop"))
                                                val leftBottom = TemplateOperationShape.parsePoint(optJSONObject("leftBottom"))
                                                val rightBottom = TemplateOperationShape.parsePoint(optJSONObject("rightBottom"))
                                                // Corners are packed as x,y pairs in the order
                                                // left-top, right-top, right-bottom, left-bottom,
                                                // which is not the order they are parsed in; the
                                                // text branch builds its array in the same order.
                                                val pixels = floatArrayOf(leftTop.x, leftTop.y, rightTop.x, rightTop.y,
                                                        rightBottom.x, rightBottom.y, leftBottom.x, leftBottom.y)
                                                val position = FloatArray(8)
                                                // normalizeCoordinates writes into position, using
                                                // the board width and height as the reference size.
                                                StickerFilter.normalizeCoordinates(pixels, position, boardSize.width.toFloat(), boardSize.height.toFloat())
                                                return position
                                            }

                                            when (type) {
                                                "picture" -> {
                                                    // 图片
                                                    val picPath = pathBySuffix("path")
                                                    val maskPath = pathBySuffix("maskPath")
                                                    // Opacity defaults to fully opaque when "alpha" is
                                                    // absent.
                                                    val opacity = optDouble("alpha", 1.0).toFloat()
                                                    val picture = TemplateOperation.loadSampledBitmap(picPath)
                                                    // The main image is required: if it cannot be loaded
                                                    // the whole picture operation is dropped, while a
                                                    // mask that fails to load just leaves the mask null.
                                                    if (picture != null) {
                                                        val mask = TemplateOperation.loadSampledBitmap(maskPath)
                                                        val position = parseCoordinate()
                                                        val filters = ArrayList<TemplateOperationFilter>()
                                                        // Nested filters use their own type set: "multiCopy"
                                                        // is accepted only here, and unknown types are
                                                        // dropped while the remaining filters keep their
                                                        // array order.
                                                        val filterNodes = optJSONArray("filter")
                                                        val filterCount = filterNodes?.length() ?: 0
                                                        for (k in 0 until filterCount) {
                                                            val filterNode = filterNodes?.optJSONObject(k)
                                                            val filter: TemplateOperationFilter? = filterNode?.run {
                                                                when (optString("type")) {
                                                                    "translation" -> TemplateOperationTranslationInfo()
                                                                    "glitch" -> TemplateOperationGlitchInfo.fromJson(this, path)
                                                                    "multiCopy" -> TemplateOperationMultiCopyInfo()
                                                                    "lookup" -> TemplateOperationLookupInfo.fromJson(this, path)
                                                                    "multiColor" -> TemplateOperationMultiColorInfo.fromJson(this, path)
                                                                    else -> null
                                                                }
                                                            }
                                                            if (filter != null) {
                                                                filters.add(filter)
                                                            }
                                                        }
                                                        // The operation receives the results of cacheBitmap,
                                                        // keyed by the source paths, rather than the loaded
                                                        // bitmaps themselves.
                                                        val cutout = TemplateOperation.cacheBitmap(picture, picPath)
                                                        val maskCache = mask?.let { TemplateOperation.cacheBitmap(it, maskPath) }
                                                        TemplateOperationPicture(
                                                                cutout,
                                                                maskCache,
                                                                position,
                                                                filters,
                                                                opacity,
                                                                boardSize = boardSize)
                                                    } else {
                                                        null
                                                    }
                                                }
                                                "sticker" -> {
                                                    // 贴图
                                                    val picPath = pathBySuffix("path")
                                                    // Same rule as pictures: a sticker whose image fails
                                                    // to load yields no operation.
                                                    val picture = TemplateOperation.loadSampledBitmap(picPath)
                                                    if (picture != null) {
                                                        val position = parseCoordinate()
                                                        TemplateOperationSticker(
                                                                TemplateOperation.cacheBitmap(picture, picPath),
                                                                position)
                                                    } else {
                                                        null
                                                    }
                                                }
                                                "text" -> {
                                                    // 文字
                                                    val txt = optString("text")
                                                    // optDouble without a default gives NaN when "size"
                                                    // is missing or not a number.
                                                    val textSize = optDouble("size").toFloat()
                                                    val colorText = optString("color")
                                                    // Any color text that parseColor rejects falls back
                                                    // to white instead of failing the whole template.
                                                    val color = try {
                                                        Color.parseColor(colorText)
                                                    } catch (e: Exception) {
                                                        Color.WHITE
                                                    }
                                                    val font = pathBySuffix("font")
                                                    val center = TemplateOperationShape.parsePoint(optJSONObject("center"))
                                                    // A text operation without a numeric "rotate" is
                                                    // skipped like other operations that cannot be built.
                                                    val degree = optDouble("rotate").toFloat()
                                                    // The labeled return leaves only the operation's run
                                                    // block, making op null; loading continues with the
                                                    // next operation.
                                                    if (degree.isNaN()) return@run null
                                                    // The text operation starts with no bitmap and a
                                                    // zeroed eight-float position, which is filled in
                                                    // place below before reloadBitmap is called.
                                                    val textInfo = TemplateOperationText(
                                                            null,
                                                            txt,
                                                            textSize,
                                                            color,
                                                            font,
                                                            FloatArray(8),
                                                            boardSize)
                                                    // The text box is measured with the board width as
                                                    // the width limit.
                                                    val textBox = BitmapLimits.measureTextSize(textInfo.paint, textInfo.text, boardSize.width.toFloat())
                                                    // These four points are the unrotated box corners
                                                    // around center in y-down coordinates: with center
                                                    // (100,50) and a 40 by 20 box, left is (80,40),
                                                    // right (120,40), top (80,60) and bottom (120,60).
                                                    val left = PointF(center.x - textBox.width / 2f, center.y - textBox.height / 2f)
                                                    val right = PointF(center.x + textBox.width / 2f, center.y - textBox.height / 2f)
                                                    val top = PointF(center.x - textBox.width / 2f, center.y + textBox.height / 2f)
                                                    val bottom = PointF(center.x + textBox.width / 2f, center.y + textBox.height / 2f)
                                                    // Converts degrees to radians, e.g. 90 gives about
                                                    // 1.5708.
                                                    val radians = degree * Math.PI / 180
                                                    val newLeft = rotateAround(left, radians, center)
                                                    val newRight = rotateAround(right, radians, center)
                                                    val newTop = rotateAround(top, radians, center)
                                                    val newBottom = rotateAround(bottom, radians, center)
                                                    fun normalize(p: PointF) = floatArrayOf(p.x, p.y)
                                                    // Packing left, right, bottom, top gives (80,40),
                                                    // (120,40), (120,60), (80,60) in the example above,
                                                    // which matches the corner order that picture and
                                                    // sticker positions use.
                                                    val pixels = floatArrayOf(*normalize(newLeft), *normalize(newRight), *normalize(newBottom), *normalize(newTop))
                                                    StickerFilter.normalizeCoordinates(pixels, textInfo.position, boardSize.width.toFloat(), boardSize.height.toFloat())
                                                    // Called only after position is written, so the
                                                    // bitmap is rebuilt with the final placement.
                                                    textInfo.reloadBitmap()
                                                    textInfo
                                                }
                                                "blend" -> {
                                                    // 混合
                                                    val blendType = optString("blendType")
                                                    // Opacity here is an integer and defaults to 0 when
                                                    // missing; topPic defaults to false.
                                                    val opacity = optInt("opacity")
                                                    val topPic = optBoolean("topPic", false)
                                                    val imagePath = pathBySuffix("path")
                                                    // Unlike pictures and stickers, blend images go
                                                    // through loadBitmap rather than loadSampledBitmap;
                                                    // a failed load makes the blend operation null.
                                                    val image = TemplateOperation.loadBitmap(imagePath)
                                                    val blendOperation = image?.run {
                                                        // The blend operation keeps the cache path returned
                                                        // by putBitmap, not the bitmap.
                                                        val cachePath = CacheBitmapUtils.putBitmap(this, imagePath)
                                                        TemplateOperationBlendInfo(cachePath, blendType, opacity, topPic)
                                                    }
                                                    blendOperation
                                                }
                                                "translation" -> TemplateOperationTranslationInfo()
                                                "glitch" -> TemplateOperationGlitchInfo.fromJson(this, path)
                                                "lookup" -> TemplateOperationLookupInfo.fromJson(this, path)
                                                "multiColor" -> TemplateOperationMultiColorInfo.fromJson(this, path)
                                                else -> null
                                            }
                                        }
                                        if (op != null) {
                                            layer.opList.add(op)
                                        }
                                    }
                                }
                            }
                            // The block's value is the layer, or null for an unknown type or a
                            // non-object node.
                            layer
                        }
                        if (layer != null) {
                            // The else branch covers LayerType values the mapping above never
                            // produces.
                            when (layer.type) {
                                LayerType.Background -> template.backgroundLayer = layer
                                LayerType.BackgroundSticker -> template.backgroundStickerLayer = layer
                                LayerType.Picture -> {
                                    template.pictureLayer = layer
                                    // The first picture operation of the picture layer becomes the
                                    // focus; if it has none, focusOperation keeps any earlier
                                    // value.
                                    layer.opList.find { it is TemplateOperationPicture }?.run {
                                        template.focusOperation = this
                                    }
                                }
                                LayerType.Foreground -> template.foregroundLayer = layer
                                LayerType.ForegroundSticker -> template.foregroundStickerLayer = layer
                                else -> {
                                }
                            }
                        }
                    }
                }
                // Logs how many milliseconds loading took.
                Log.d("FilterTemplateInfo", "${System.currentTimeMillis() - build}")
                return template
            }
            return null
        }

        /**
         * Uses contains, so whether a layer counts as already present depends on TemplateLayer's
         * equality.
         */
        fun addLayerOnce(freedomLayer: TemplateLayer, freedomLayers: MutableList<TemplateLayer>) {
            if (!freedomLayers.contains(freedomLayer)) {
                freedomLayers.add(freedomLayer)
            }
        }

        /**
         * Regroups the template into at most three Freedom layers plus one layer per blend
         * operation, holding copies of the operations. The result order is freedom0, freedom1, the
         * blend layers, then freedom3, and a group appears only if one of its source slots is
         * non-null, even when that slot has no operations. Example: a background plus a picture
         * layer with [picture, blend multiply, sticker] gives freedom0, freedom1 with the picture
         * and sticker, and blend_multiply_0.
         */
        fun buildFreedomLayers(template: TemplatePipelineInfo): MutableList<TemplateLayer> {
            val freedomLayers = ArrayList<TemplateLayer>()
            // 自由编辑层1
            val freedomLayerOne = TemplateLayer(LayerType.Freedom, "freedom0", ArrayList())
            // Both background slots feed freedom0, and addLayerOnce keeps it from being listed
            // twice when both exist.
            template.backgroundLayer?.run {
                addLayerOnce(freedomLayerOne, freedomLayers)
                this.opList.forEach { freedomLayerOne.opList.add(it.copy()) }
            }
            template.backgroundStickerLayer?.run {
                addLayerOnce(freedomLayerOne, freedomLayers)
                this.opList.forEach { freedomLayerOne.opList.add(it.copy()) }
            }
            // 自由编辑层2
            val freedomLayerTwo = TemplateLayer(LayerType.Freedom, "freedom1", ArrayList())
            val freedomBlendLayers = ArrayList<TemplateBlendLayer>()
            template.pictureLayer?.run {
                addLayerOnce(freedomLayerTwo, freedomLayers)
                // filterIndexed is used only for its side effects; the filtered list it returns is
                // discarded. Blend operations are moved into their own layers and everything else
                // goes to freedom1 in order.
                this.opList.filterIndexed { _, operation ->
                    if (operation is TemplateOperationBlendInfo) {
                        // The suffix is the number of blend layers made so far, so two multiply
                        // blends give blend_multiply_0 and blend_multiply_1.
                        val blendLayer = TemplateBlendLayer(LayerType.Freedom,
                                "blend_${operation.blendType}_${freedomBlendLayers.size}",
                                ArrayList())
                        freedomBlendLayers.add(blendLayer)
                        blendLayer.opList.add(operation.copy())
                        true
                    } else {
                        freedomLayerTwo.opList.add(operation.copy())
                        false
                    }
                }
            }
            // Blend layers are appended after freedom1 and before freedom3, keeping them between
            // the picture group and the foreground group.
            if (freedomBlendLayers.size > 0) {
                freedomLayers.addAll(freedomBlendLayers)
            }
            // 自由编辑层3
            val freedomLayerThree = TemplateLayer(LayerType.Freedom, "freedom3", ArrayList())
            template.foregroundLayer?.run {
                addLayerOnce(freedomLayerThree, freedomLayers)
                this.opList.forEach { freedomLayerThree.opList.add(it.copy()) }
            }
            // The water mask layer is grouped into freedom3 between the foreground and the
            // foreground sticker operations.
            template.waterMaskLayer?.run {
                addLayerOnce(freedomLayerThree, freedomLayers)
                this.opList.forEach { freedomLayerThree.opList.add(it.copy()) }
            }
            template.foregroundStickerLayer?.run {
                addLayerOnce(freedomLayerThree, freedomLayers)
                this.opList.forEach { freedomLayerThree.opList.add(it.copy()) }
            }
            return freedomLayers
        }
    }

    /**
     * Collects the operation objects themselves, not copies, in the order background, background
     * sticker, picture, foreground, foreground sticker; waterMaskLayer is not included.
     */
    fun allOperation(): MutableList<TemplateOperation> {
        val operations = ArrayList<TemplateOperation>()
        backgroundLayer?.opList?.run { operations.addAll(this) }
        backgroundStickerLayer?.opList?.run { operations.addAll(this) }
        pictureLayer?.opList?.run { operations.addAll(this) }
        foregroundLayer?.opList?.run { operations.addAll(this) }
        foregroundStickerLayer?.opList?.run { operations.addAll(this) }
        return operations
    }

    /**
     * Copies each non-null layer through its own copy and rebuilds the board Size. focusOperation
     * first holds the original object and is then replaced by the first operation in the new
     * layers that equals it.
     */
    fun copy(): TemplatePipelineInfo {
        val backgroundLayer = backgroundLayer?.run { this.copy() }
        val backgroundStickerLayer = backgroundStickerLayer?.run { this.copy() }
        val pictureLayer = pictureLayer?.run { this.copy() }
        val foregroundLayer = foregroundLayer?.run { this.copy() }
        val waterMaskLayer = waterMaskLayer?.run { this.copy() }
        val foregroundStickerLayer = foregroundStickerLayer?.run { this.copy() }
        val newInfo = TemplatePipelineInfo(
                boardSize = Size(this.boardSize.width, this.boardSize.height),
                backgroundLayer = backgroundLayer,
                backgroundStickerLayer = backgroundStickerLayer,
                pictureLayer = pictureLayer,
                foregroundLayer = foregroundLayer,
                waterMaskLayer = waterMaskLayer,
                foregroundStickerLayer = foregroundStickerLayer,
                focusOperation = focusOperation)
        for (operation in newInfo.allOperation()) {
            // Matching uses ==, so the new focus points at a copied operation only when that
            // operation's equality treats the copy as equal to the original; otherwise the
            // original reference is kept.
            if (operation == focusOperation) {
                newInfo.focusOperation = operation
                break
            }
        }
        return newInfo
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so a subclass instance never compares equal.
        if (other?.javaClass != TemplatePipelineInfo::class.java) return false
        other as TemplatePipelineInfo
        // Equality covers the board size and five layer slots; waterMaskLayer and focusOperation
        // do not affect it.
        if (boardSize != other.boardSize) return false
        if (backgroundLayer != other.backgroundLayer) return false
        if (backgroundStickerLayer != other.backgroundStickerLayer) return false
        if (pictureLayer != other.pictureLayer) return false
        if (foregroundLayer != other.foregroundLayer) return false
        if (foregroundStickerLayer != other.foregroundStickerLayer) return false
        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal pipelines get equal hash codes; null
     * layers contribute 0.
     */
    override fun hashCode(): Int {
        var result = boardSize.hashCode()
        result = 31 * result + (backgroundLayer?.hashCode() ?: 0)
        result = 31 * result + (backgroundStickerLayer?.hashCode() ?: 0)
        result = 31 * result + (pictureLayer?.hashCode() ?: 0)
        result = 31 * result + (foregroundLayer?.hashCode() ?: 0)
        result = 31 * result + (foregroundStickerLayer?.hashCode() ?: 0)
        return result
    }
}
