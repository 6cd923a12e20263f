/*
 * Composites a stack of template layers onto a frame on the GL thread. setLayers publishes a new
 * layer list, and each apply call swaps it in. Every layer without a cached result is rendered
 * into its own framebuffer by running its operations in order, and each layer texture is then
 * alpha-blended over the root framebuffer. Finished layer textures are kept by tag across frames;
 * loaded bitmaps and processed picture textures move into recycledBitmaps at the start of each
 * frame, are taken back when requested again, and the rest are freed at its end. One shared
 * StickerFilter draws stickers, pictures and text.
 */
package app.effect.sticker

import android.opengl.GLES20
import android.util.Log
import android.util.Size
import app.camera.frame.GlProgram
import app.camera.frame.GlThreadContext
import app.camera.frame.Texture
import app.frame.render.BaseFilter
import app.frame.render.BlendFilter
import app.frame.render.FeatherFilter
import app.frame.render.LookupFilter
import app.frame.render.TemplateColorFilter
import app.filter.blend.BlendFilter as BlendModeFilter
import app.filter.blend.ColorDodgeBlend
import app.filter.blend.LightenBlend
import app.filter.blend.LinearDodgeBlend
import app.filter.blend.MultiplyBlend
import app.filter.blend.OverlayBlend
import app.filter.blend.ScreenBlend
import app.filter.glitch.GlitchFilterFactory
import app.filter.glitch.GlitchHelper
import com.camera.photoeditor.edit.opengl.GLFramebuffer
import com.camera.photoeditor.edit.opengl.filter.template.TemplateBlendLayer
import com.camera.photoeditor.edit.opengl.filter.template.TemplateColorFilterInfo
import com.camera.photoeditor.edit.opengl.filter.template.TemplateLayer
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationBlendInfo
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationFeatherInfo
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationGlitchInfo
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationLookupInfo
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationMultiColorInfo
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationMultiCopyInfo
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationPicture
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationSticker
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationText
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationTranslationInfo
import com.camera.photoeditor.edit.opengl.filter.template.TemplatePipelineInfo
import com.camera.photoeditor.utils.CacheBitmapUtils
import photo.collage.cn.R

class TemplateRenderer : BaseFilter(R.raw.single_input_v, R.raw.pass_through_f) {

    /**
     * Layer list being rendered; replaced from activeLayers at the start of each apply.
     */
    val layers: MutableList<TemplateLayer> = mutableListOf()
    /**
     * Layers set by setLayers, possibly while a frame renders; read only under the lock at the
     * start of apply.
     */
    val activeLayers: MutableList<TemplateLayer> = mutableListOf()
    /**
     * Finished texture of each non-blend layer keyed by its tag; a layer found here is drawn
     * without rerunning its operations, and its entry is released when the layer leaves the list.
     */
    val layerBitmaps: MutableMap<String, Texture.BitmapTexture> = mutableMapOf()
    /**
     * Textures fetched through loadBitmap during the current frame; a key asked for twice in one
     * frame gets the same texture.
     */
    val bitmapCache: MutableMap<String, Texture> = mutableMapOf()
    /**
     * Processed picture textures keyed by picture bitmap key, with a suffix when the picture has a
     * colour filter; nothing here clears it, so an entry is reused on later frames and is spared
     * by the end-of-frame release.
     */
    val colorFilteredCache: MutableMap<String, Texture> = mutableMapOf()
    // Textures of the previous frame; reused when requested again, dropped at the end of the frame
    val recycledBitmaps: MutableMap<String, Texture> = mutableMapOf()
    /**
     * Shared drawing pass for stickers, pictures and text; its texture and quad are set before
     * each draw.
     */
    val overlayRenderer = StickerFilter()
    /**
     * One feather pass reused by every picture that asks for feathering.
     */
    val featherFilter = FeatherFilter(0, 1)


    /**
     * Steps: swap in the pending layers, pick the root target, rotate caches into recycledBitmaps,
     * render or reuse each layer and blend it onto the root in list order, then free textures not
     * requested again.
     */
    override fun apply(framebuffer: GLFramebuffer): GLFramebuffer {
        synchronized(this) {
            // Copied under the lock so setLayers can replace activeLayers while this frame
            // renders.
            val newLayers = activeLayers.toMutableList()
            // A layer no longer present, compared with ==, loses its cached texture; a layer still
            // present keeps it and is not redrawn.
            layers.forEach { layer ->
                if (!newLayers.any { it == layer }) {
                    layerBitmaps[layer.tag]?.release()
                    layerBitmaps.remove(layer.tag)
                }
            }
            layers.clear()
            layers.addAll(newLayers)
        }
        // An original framebuffer is drawn onto directly. Otherwise the input is drawn into a new
        // framebuffer (which recycles it) and the layers are composited onto that.
        val rootFramebufferImpl = if (framebuffer.isOriginal) {
            framebuffer
        } else {
            super.apply(framebuffer)
        }
        // Both maps go into recycledBitmaps so loadBitmap and the picture path can take back a
        // previous frame's texture instead of uploading the bitmap again; if a key is in both, the
        // colorFilteredCache entry wins because it is put second.
        recycledBitmaps.putAll(bitmapCache)
        recycledBitmaps.putAll(colorFilteredCache)
        // Only bitmapCache is cleared; colorFilteredCache keeps its entries.
        bitmapCache.clear()
        layers.forEach { layer ->
            val texture: Texture = if (layerBitmaps.containsKey(layer.tag)) {
                layerBitmaps[layer.tag]!!
            } else {
                // Each uncached layer starts on a fresh framebuffer the size of the root, e.g.
                // 1080x1920 for a 1080x1920 frame, and each operation that runs replaces
                // layerFrameBufferImpl with its output.
                val currentFramebufferImpl = GlThreadContext.current().obtainFramebuffer(
                    rootFramebufferImpl.width,
                    rootFramebufferImpl.height,
                )
                var layerFrameBufferImpl = currentFramebufferImpl
                layer.opList.forEach operations@{ operation ->
                    when (operation) {
                        is TemplateOperationSticker -> {
                            // A sticker without a bitmap key is skipped and the remaining
                            // operations still run.
                            val assetTexture = operation.bitmapKey?.let(::loadBitmap) ?: return@operations
                            overlayRenderer.stickerTexture = assetTexture
                            overlayRenderer.updateQuad(operation.position)
                            layerFrameBufferImpl = overlayRenderer.apply(
                                layerFrameBufferImpl
                            ) as GLFramebuffer.GLFramebufferImpl
                        }

                        is TemplateOperationPicture -> {
                            val picTexture = operation.let { picOp ->
                                val bitmapKey = picOp.operationList.any { it is TemplateColorFilterInfo }.let {
                                    if (it) {
                                        picOp.bitmapKey + "hasColorFilter"
                                    } else {
                                        picOp.bitmapKey
                                    }
                                }
                                // Lookup order: the processed cache, then the previous frame's
                                // textures (removed so they are not freed at frame end), and only
                                // then a fresh build; whichever is found is stored back into
                                // colorFilteredCache.
                                colorFilteredCache[bitmapKey] ?: (recycledBitmaps[bitmapKey]?.also {
                                    recycledBitmaps.remove(bitmapKey)
                                } ?: run {
                                    // Build path: upload the bitmap once, then run the picture's
                                    // own operation list on its framebuffer, each step feeding the
                                    // next.
                                    val layerTexture = Texture.fromBitmap(
                                        CacheBitmapUtils.fetchBitmap(picOp.bitmapKey),
                                    )
                                    var layerFramebufferImpl: GLFramebuffer = layerTexture.getFramebuffer()
                                    // Kept to tell afterwards whether any step replaced the
                                    // uploaded framebuffer.
                                    val sourceFramebufferImpl = layerFramebufferImpl
                                    picOp.operationList.forEach { operation ->
                                        if (operation is TemplateOperationTranslationInfo) {
                                            // Slice pass with fixed horizontal intensity 1 and
                                            // vertical 0, drawn as a four-vertex triangle strip
                                            // into a new framebuffer of the same size.
                                            val sliceProgram = GlProgram(
                                                R.raw.single_input_v,
                                                R.raw.template_slice_f,
                                            )
                                            sliceProgram.parameters["intensityX"] = 1f
                                            sliceProgram.parameters["intensityY"] = 0f
                                            val blendFramebufferImpl = GlThreadContext.current().obtainFramebuffer(
                                                layerFramebufferImpl.width,
                                                layerFramebufferImpl.height,
                                            )

                                            sliceProgram.parameters["inputImageTexture"] = layerFramebufferImpl
                                            sliceProgram.drawFramebuffer(blendFramebufferImpl, GLES20.GL_TRIANGLE_STRIP, 4)
                                            layerFramebufferImpl = blendFramebufferImpl
                                        } else if (operation is TemplateOperationMultiColorInfo) {
                                            // All four textures come through loadBitmap, so they
                                            // are cached and recycled like any other key.
                                            val dualLutFilter = DualLutFilter(
                                                loadBitmap(operation.maskBitmap1Key),
                                                loadBitmap(operation.maskBitmap2Key),
                                                loadBitmap(operation.lookupBitmap1Key),
                                                loadBitmap(operation.lookupBitmap2Key)
                                            )
                                            layerFramebufferImpl = dualLutFilter.apply(layerFramebufferImpl)
                                        } else if (operation is TemplateOperationLookupInfo) {
                                            val filter = LookupFilter(loadBitmap(operation.bitmapKey))
                                            layerFramebufferImpl = filter.apply(layerFramebufferImpl)
                                        } else if (operation is TemplateOperationMultiCopyInfo) {
                                            // Square side is the shorter board side, e.g. an
                                            // 800x600 board gives 600x600.
                                            val size = Size(
                                                minOf(picOp.boardSize.width, picOp.boardSize.height),
                                                minOf(picOp.boardSize.width, picOp.boardSize.height)
                                            )
                                            val filter = ReflectionFilter(size)
                                            layerFramebufferImpl = filter.apply(layerFramebufferImpl)
                                        } else if (operation is TemplateOperationFeatherInfo) {
                                            layerFramebufferImpl = featherFilter.apply(layerFramebufferImpl)
                                        } else if (operation is TemplateOperationGlitchInfo) {
                                            // Glitch types the factory cannot build yield null and
                                            // are skipped; otherwise the glitch result is mixed
                                            // with its input by the operation's intensity.
                                            val createFilter = GlitchFilterFactory.createFilter(GlitchHelper.createFromTemplate(operation))

                                            if (createFilter != null) {
                                                createFilter.setFactor(operation.intensityX)
                                                createFilter.setOffset(operation.intensityY)
                                                val blendFilter = BlendFilter()
                                                blendFilter.inputFilter = createFilter
                                                blendFilter.setIntensity(operation.intensity)
                                                val apply = blendFilter.apply(layerFramebufferImpl)
                                                layerFramebufferImpl = apply
                                            }

                                        } else if (operation is TemplateColorFilterInfo) {
                                            Log.d("TemplateFilter", "getCacheFeatherBitmap: ")

                                            val templateColorFilter = TemplateColorFilter()
                                            layerFramebufferImpl = templateColorFilter.apply(layerFramebufferImpl)
                                        }
                                    }
                                    // With operations, the last framebuffer is wrapped as the
                                    // picture texture, and the uploaded bitmap's framebuffer is
                                    // recycled when a step produced a different one.
                                    if (picOp.operationList.isNotEmpty()) {
                                        Texture(layerFramebufferImpl as GLFramebuffer.GLFramebufferImpl).also {
                                            if (layerFramebufferImpl !== sourceFramebufferImpl) layerTexture.framebuffer.recycle()
                                        }
                                    } else {
                                        layerTexture  // 空操作列表沿用原始位图
                                    }
                                }).also {
                                    colorFilteredCache[bitmapKey] = it
                                }
                            }
                            overlayRenderer.stickerTexture = picTexture
                            // Alpha and the optional mask apply to this draw only.
                            overlayRenderer.setAlpha(operation.alpha)
                            overlayRenderer.updateQuad(operation.getGLPosition())
                            operation.maskBitmapKey?.let {
                                val maskTexture = loadBitmap(it)
                                overlayRenderer.maskTexture = maskTexture
                            }
                            layerFrameBufferImpl = overlayRenderer.apply(
                                layerFrameBufferImpl
                            ) as GLFramebuffer.GLFramebufferImpl
                            // Reset so later sticker and text draws on the shared renderer are
                            // opaque and unmasked.
                            overlayRenderer.setAlpha(1f)
                            overlayRenderer.maskTexture = null
                        }

                        is TemplateOperationText -> {
                            val textTexture = operation.bitmapKey?.let(::loadBitmap) ?: return@operations
                            overlayRenderer.stickerTexture = textTexture
                            overlayRenderer.updateQuad(operation.position())
                            layerFrameBufferImpl = overlayRenderer.apply(
                                layerFrameBufferImpl
                            ) as GLFramebuffer.GLFramebufferImpl
                        }

                        is TemplateOperationLookupInfo -> {
                            // A lookup at layer level filters everything drawn into the layer so
                            // far.
                            val filter = LookupFilter(loadBitmap(operation.bitmapKey))
                            layerFrameBufferImpl = filter.apply(layerFrameBufferImpl) as GLFramebuffer.GLFramebufferImpl
                        }

                        is TemplateOperationBlendInfo -> {
                            // Blend discards what earlier operations drew: the layer framebuffer
                            // is recycled and the result becomes the blend bitmap mixed, at the
                            // operation's opacity, onto a copy of the root as composited by the
                            // layers before it.
                            layerFrameBufferImpl.recycle()

                            val texture = loadBitmap(operation.blendBitmapKey)
                            val type = operation.blendType
                            val topPic = operation.topPic
                            val filter: BlendModeFilter = createBlendFilter(type, texture, topPic)

                            filter.setOpacity(operation.opacity.toFloat())
                            val copy = rootFramebufferImpl.copy()
                            layerFrameBufferImpl = filter.apply(copy) as GLFramebuffer.GLFramebufferImpl
                        }
                        is TemplateOperationMultiColorInfo -> {
                            val dualLutFilter = DualLutFilter(
                                loadBitmap(operation.maskBitmap1Key),
                                loadBitmap(operation.maskBitmap2Key),
                                loadBitmap(operation.lookupBitmap1Key),
                                loadBitmap(operation.lookupBitmap2Key)
                            )
                            layerFrameBufferImpl = dualLutFilter.apply(layerFrameBufferImpl) as GLFramebuffer.GLFramebufferImpl
                        }

                        is TemplateOperationTranslationInfo -> {
                            // Same slice pass as in pictures, applied to the whole layer.
                            val sliceProgram = GlProgram(
                                R.raw.single_input_v,
                                R.raw.template_slice_f,
                            )
                            sliceProgram.parameters["intensityX"] = 1f
                            sliceProgram.parameters["intensityY"] = 0f
                            val blendFramebufferImpl = GlThreadContext.current().obtainFramebuffer(
                                layerFrameBufferImpl.width,
                                layerFrameBufferImpl.height,
                            )

                            sliceProgram.parameters["inputImageTexture"] = layerFrameBufferImpl
                            sliceProgram.drawFramebuffer(blendFramebufferImpl, GLES20.GL_TRIANGLE_STRIP, 4)
                            layerFrameBufferImpl = blendFramebufferImpl
                        }
                        is TemplateOperationGlitchInfo -> {
                            // An unsupported glitch type stops only this operation; later ones
                            // still run.
                            val createFilter = GlitchFilterFactory.createFilter(GlitchHelper.createFromTemplate(operation))
                            if (createFilter == null) return@operations
                            createFilter.setFactor(operation.intensityX)
                            createFilter.setOffset(operation.intensityY)

                            val blendFilter = BlendFilter()
                            blendFilter.inputFilter = createFilter
                            blendFilter.setIntensity(operation.intensity)
                            val apply2 = blendFilter.apply(layerFrameBufferImpl)
                            layerFrameBufferImpl = apply2 as GLFramebuffer.GLFramebufferImpl
                        }
                    }
                }
                // Wrapped so it can be drawn as a texture and later released as one.
                val bitmapTexture = Texture.BitmapTexture.wrap(layerFrameBufferImpl)
                // Blend layers depend on the current frame and are not cached
                if (layer !is TemplateBlendLayer) {
                    layerBitmaps[layer.tag] = bitmapTexture
                }
                bitmapTexture
            }
            GLES20.glEnable(GLES20.GL_BLEND)
            // Colour uses ONE and ONE_MINUS_SRC_ALPHA, which treats layer colours as
            // premultiplied: a pixel with alpha 0.5 keeps half of the root beneath it. Alpha
            // components are added with ONE and ONE.
            GLES20.glBlendFuncSeparate(
                GLES20.GL_ONE,
                GLES20.GL_ONE_MINUS_SRC_ALPHA,
                GLES20.GL_ONE,
                GLES20.GL_ONE,
            )
            // renderPass comes from BaseFilter; each layer is drawn over the whole root
            // framebuffer in list order, so later layers land on top.
            renderPass.parameters["inputImageTexture"] = texture
            renderPass.drawFramebuffer(
                rootFramebufferImpl,
                5,
                4,
            )

            // Blending is switched off after every layer so other passes draw unblended.
            GLES20.glDisable(GLES20.GL_BLEND)
            // Blend layer textures are not held in layerBitmaps, so they are released right after
            // drawing.
            if (layer is TemplateBlendLayer) (texture as? Texture.BitmapTexture)?.release()
        }
        // Textures not asked for again this frame leave the map and are released, except those
        // colorFilteredCache still holds.
        recycledBitmaps.values.filter { it !in colorFilteredCache.values }.forEach { it.framebuffer?.recycle() }
        recycledBitmaps.clear()

        return rootFramebufferImpl
    }

    /**
     * Maps a blend type name to its filter by exact, case-sensitive match; any other name falls
     * back to ScreenBlend, e.g. "overlay" gives OverlayBlend while "Overlay" or "softlight" give
     * ScreenBlend.
     */
    private fun createBlendFilter(
        type: String,
        texture: Texture,
        topPic: Boolean
    ): BlendModeFilter {
        Log.d("BlendManager", "createBlendFilter: type:${type}   topPic:${topPic}")
        return when (type) {
            "lineardodge" -> LinearDodgeBlend(texture, topPic)

            "overlay" -> OverlayBlend(texture, topPic)

            "lighten" -> LightenBlend(texture, topPic)

            "multiply" -> MultiplyBlend(texture, topPic)

            "colordodge" -> ColorDodgeBlend(texture, topPic)

            else -> {
                ScreenBlend(texture, topPic)
            }
        }
    }


    /**
     * A key fetched earlier in this frame is returned as is; one used in the previous frame is
     * taken out of recycledBitmaps so the end-of-frame release skips it; otherwise the bitmap is
     * fetched and uploaded. Every result is recorded in bitmapCache, so it joins the next frame's
     * recycle round.
     */
    fun loadBitmap(key: String): Texture =
        (bitmapCache[key]
            ?: recycledBitmaps[key]?.also {
                recycledBitmaps.remove(key)
            } ?: Texture.fromBitmap(
                CacheBitmapUtils.fetchBitmap(key),
            )).also {
            bitmapCache[key] = it
        }


    /**
     * Holds the same monitor as the lock in apply, so the layer swap never sees a half-filled
     * list. A null info leaves no active layers, and the next apply then releases every cached
     * layer texture.
     */
    @Synchronized
    fun setLayers(info: TemplatePipelineInfo?) {
        val layers = info?.let { TemplatePipelineInfo.buildFreedomLayers(it) } ?: emptyList()
        activeLayers.clear()
        activeLayers.addAll(layers)
    }

}
