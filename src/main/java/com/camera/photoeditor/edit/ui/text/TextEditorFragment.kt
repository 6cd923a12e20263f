package com.camera.photoeditor.edit.ui.text

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import app.bitmap.BitmapLimits
import app.databinding.TextEditorBinding
import app.edit.adapter.TypedListAdapter
import app.edit.menu.effect.EffectAction
import app.edit.menu.effect.EffectItem
import app.edit.text.item.ElementBase
import app.edit.text.item.FontViewModel
import app.edit.text.item.TextColorDataItem
import app.edit.text.item.TextColorItem
import app.edit.text.item.TextColorListSetup
import app.edit.text.item.TextFontListSetup
import app.edit.text.item.TextInputCallback
import app.edit.text.palette.TextColorPalette
import app.frame.render.StickerFilter
import app.shape.anim.MidHandleControl
import app.shape.anim.QuadControl
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.bean.FeatureOperation
import com.camera.photoeditor.edit.opengl.GLImageView
import com.camera.photoeditor.edit.opengl.GLZoomImageView
import com.camera.photoeditor.utils.CacheBitmapUtils
import com.camera.photoeditor.widget.shape.ShapeContainerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import photo.collage.cn.R

/**
 * Text tool: the text typed in [TextInputFragment] is drawn by the tv_text view, captured as a
 * bitmap and placed on the photo as one movable shape with its own [StickerFilter]. The color and
 * font lists restyle that view and capture it again.
 */
class TextEditorFragment : BaseEditorFragment<TextEditorBinding>(), ShapeContainerView.OnReshaperChangedListener,
    ShapeContainerView.ReshaperEventListener, FlexibleAdapter.OnItemClickListener {

    val viewModel by viewModels<FontViewModel>()

    /** White first (the edit state's default color), then the palette. */
    @JvmField
    val colorItems: Lazy<List<TextColorDataItem>> = lazy {
        (listOf("#FFFFFF") + TextColorPalette.colors.distinct().map { String.format("#%06X", it and 0xFFFFFF) })
            .map { TextColorDataItem(it) }
    }

    @JvmField
    val colorAdapter = TypedListAdapter<TextColorItem>(emptyList())

    @JvmField
    val fontAdapter = TypedListAdapter<ElementBase>(emptyList())

    /** Font items report download progress and state here; a finished download applies the font. */
    @JvmField
    val effectListener: EffectItem.EffectItemListener = object : EffectItem.EffectItemListener {
        override fun onStateChanged2(item: EffectItem, oldState: EffectAction, newState: EffectAction) {
            fontAdapter.notifyDataSetChanged()
            if (item.downloadable?.isDownloaded() == true && item == pendingFont?.data) {
                pendingFont?.let { applyFont(it) }
            }
        }

        override fun onDownloadProgress(item: EffectItem, level: Int) {
            fontAdapter.notifyDataSetChanged()
        }

        override fun onEffectRefresh(item: EffectItem) {
            fontAdapter.notifyDataSetChanged()
        }
    }

    private var pendingFont: ElementBase? = null
    private var textShape: QuadControl? = null
    private var textFilter: StickerFilter? = null
    private var dirty = false
    private val imageMatrix = Matrix()
    private val inverseMatrix = Matrix()

    override fun getLayoutId(): Int = R.layout.editor_text_fragment

    override fun getFeatureName(): String = "text"

    override fun getPageName(): String = "text_editor"

    override fun getFeatureOperations(): List<FeatureOperation> =
        if (textFilter != null) listOf(FeatureOperation(viewModel.editState.font)) else emptyList()

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.setTextEditorFragment(this)
        mBinding.setTextViewModel(viewModel)
        mBinding.lifecycleOwner = viewLifecycleOwner

        mBinding.textZoomImage.apply {
            matrixChangeCallback = object : GLZoomImageView.MatrixChangeCallback {
                override fun onMatrixChanged(newMatrix: Matrix) {
                    mBinding.textShapeContainer.transformShapes(newMatrix)
                }
            }
            setupImageView(this)
            setBackgroundColor(this@TextEditorFragment.resources.getColor(R.color.gl_image_view_background))
        }
        mBinding.textShapeContainer.setOnReshaperChangedListener(this)
        mBinding.textShapeContainer.setReshaperEventListener(this)

        TextColorListSetup(this).invoke(colorAdapter)
        mBinding.textList.adapter = colorAdapter
        TextFontListSetup(this).invoke(fontAdapter)
        mBinding.textListBottom2.adapter = fontAdapter
        selectAdapterItem(0, colorAdapter)
        selectAdapterItem(defaultIndex, fontAdapter)
        root.findViewById<TextView>(R.id.tv_text).typeface = ResourcesCompat.getFont(requireContext(), R.font.montserrat)

        showTextInput()
    }

    override fun onShow() {
        super.onShow()
        // Nothing placed: leave the photo as it is.
        val applied = if (textFilter != null) applyEditFromView(mBinding.textZoomImage, "text") else true
        if (applied) {
            mBinding.textShapeContainer.removeAllShapes()
            textShape = null
            textFilter = null
            showInterstitialThenSave()
        }
    }

    /** Opens the keyboard screen over the editor (the title tap, a double tap on the text and the first open). */
    fun showTextInput() {
        val manager = childFragmentManager
        var input = manager.findFragmentByTag("text_input") as TextInputFragment?
        val transaction = manager.beginTransaction()
        if (input == null) {
            input = TextInputFragment()
            input.arguments = Bundle().apply {
                activityViewModel.currentBitmap.value?.let { putString("bitmap_key", CacheBitmapUtils.putBitmap(it)) }
            }
            transaction.add(R.id.detail_fragment_container, input, "text_input")
        } else {
            transaction.show(input)
        }
        input.listener = TextInputCallback(this)
        transaction.commitAllowingStateLoss()
    }

    fun findViewCached(id: Int): View? = view?.findViewById(id)

    fun markDirty() {
        dirty = true
    }

    fun selectAdapterItem(position: Int, adapter: TypedListAdapter<*>) {
        if (!adapter.isSelected(position)) {
            adapter.clearSelection()
            adapter.toggleSelection(position)
            adapter.notifyDataSetChanged()
        }
    }

    /** Restyled text: the placed shape keeps its frame and takes the new bitmap. */
    fun updateCurrentFilter(bitmap: Bitmap) {
        val filter = textFilter ?: return
        filter.setStickerBitmap(bitmap)
        mBinding.textZoomImage.setFilter(filter)
        GLImageView.requestRender(mBinding.textZoomImage.surfaceCallback)
    }

    /** New text or font: the frame keeps its centre, height and turn, its width following the bitmap's proportions, unless it would then pass the photo. */
    private fun fitShape(bitmap: Bitmap) {
        val shape = textShape ?: return
        val (top, right, bottom, left) = shape.edgeMidpoints()
        val width = PointF.length(bottom.x - top.x, bottom.y - top.y) * bitmap.width / bitmap.height
        val grow = (width / PointF.length(right.x - left.x, right.y - left.y) - 1) / 2
        val dx = (right.x - left.x) * grow
        val dy = (right.y - left.y) * grow
        // Wider than the photo as shown: the whole frame made smaller about its centre until it fits, its corner handles whole.
        val photo = RectF().also(mBinding.textZoomImage::getDisplayRect)
        val handle = shape.closeDrawable.intrinsicWidth / 2f
        val fit = minOf(1f, (photo.width() - 2 * handle) / width)
        val centre = PointF((left.x + right.x) / 2, (left.y + right.y) / 2)
        shape.vertices.forEachIndexed { i, v ->
            if (i == 1 || i == 2) v.offset(dx, dy) else v.offset(-dx, -dy)
            v.set(centre.x + (v.x - centre.x) * fit, centre.y + (v.y - centre.y) * fit)
        }
        // A frame that then passes a side of the photo is moved back within it.
        val minX = shape.vertices.minOf { it.x } - handle
        val maxX = shape.vertices.maxOf { it.x } + handle
        val shift = maxOf(photo.left - minX, 0f) + minOf(photo.right - maxX, 0f)
        shape.vertices.forEach { it.offset(shift, 0f) }
        textFilter?.let { applyFilterToShape(shape, it) }
        mBinding.textShapeContainer.invalidate()
    }

    /** New text: placed in the middle third of the picture the first time, else refitted in place. */
    private fun placeText(bitmap: Bitmap) {
        if (textFilter != null) {
            fitShape(bitmap)
            updateCurrentFilter(bitmap)
            return
        }
        val container = mBinding.textShapeContainer
        val left = container.width / 3f
        val top = container.height / 3f
        val bottom = bitmap.height * left / bitmap.width + top
        val shape = MidHandleControl(container.context)
        shape.initVertices(mutableListOf(PointF(left, top), PointF(2 * left, top), PointF(2 * left, bottom), PointF(left, bottom)))
        shape.hasRotateHandle = true
        shape.label = "text"
        val filter = StickerFilter()
        filter.setStickerBitmap(bitmap)
        textShape = shape
        textFilter = filter
        applyFilterToShape(shape, filter)
        container.shapes.add(shape)
        container.applySelection(shape, true)
        mBinding.textZoomImage.setFilter(filter)
        GLImageView.requestRender(mBinding.textZoomImage.surfaceCallback)
        markDirty()
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = fontAdapter.getItem(position) ?: return false
        val font = item.data
        if (position != defaultIndex && font.downloadable?.isDownloaded() != true) {
            pendingFont = item
            font.startDownload(requireActivity())
            return true
        }
        applyFont(item)
        return true
    }

    private fun applyFont(item: ElementBase) {
        pendingFont = null
        val font = item.data
        val textView = findViewCached(R.id.tv_text) as TextView? ?: return
        val state = viewModel.editState
        state.itemOrder = font.order
        state.isLocal = font.order == defaultIndex
        state.font = if (state.isLocal) "montserrat" else font.name
        state.downloadItemFilePath = if (state.isLocal) "" else font.fontInfo.downloadItemFilePath
        textView.typeface = if (state.isLocal) ResourcesCompat.getFont(requireContext(), R.font.montserrat)
            else Typeface.createFromFile(state.downloadItemFilePath)
        updateCurrentFilter(with(BitmapLimits.utils) { textView.captureView() }.also(::fitShape))
        markDirty()
        selectAdapterItem(fontAdapter.getGlobalPositionOf(item), fontAdapter)
    }

    override fun onShapesChanged() {
        val shape = textShape ?: return
        textFilter?.let { applyFilterToShape(shape, it) }
        GLImageView.requestRender(mBinding.textZoomImage.surfaceCallback)
    }

    override fun onShapeReleased(stickerShape: QuadControl?) {
        onShapesChanged()
    }

    override fun onShapeUpdated(shape: QuadControl?, isAnimated: Boolean?) {
        onShapesChanged()
    }

    override fun onSettingsRequested(shape: QuadControl?) {}

    override fun onShapeTapped(shape: QuadControl?) {}

    override fun onShapeClicked(shape: QuadControl?) {}

    /** The typed text replaces the placed one in place ([placeText]). */
    override fun onShapeDoubleTapped(shape: QuadControl?) {
        showTextInput()
    }

    override fun onSelectionChanged(selectedShape: QuadControl?, previouslySelected: QuadControl?) {}

    override fun onSelectionCleared() {}

    override fun onShapeTouchDown(shape: QuadControl?) {}

    override fun onShapeSingleTapped(shape: QuadControl?) {}

    override fun onShapeScrolled(shape: QuadControl?) {}

    override fun onShapeUp(shape: QuadControl?) {}

    override fun onShapeRemoved(stickerShape: QuadControl?) {
        if (stickerShape == textShape) {
            textShape = null
            textFilter = null
            mBinding.textZoomImage.setFilter(null)
            GLImageView.requestRender(mBinding.textZoomImage.surfaceCallback)
        }
    }

    /** The shape's corners, from view space back to image space, relative to the image size. */
    private fun applyFilterToShape(shape: QuadControl, filter: StickerFilter) {
        val points = shape.getVertexCoords()
        mBinding.textZoomImage.getDisplayMatrix(imageMatrix)
        imageMatrix.invert(inverseMatrix)
        inverseMatrix.mapPoints(points)
        val normalized = FloatArray(8)
        StickerFilter.normalizeCoordinates(points.copyOf(8), normalized, mBinding.textZoomImage.imageWidth.toFloat(), mBinding.textZoomImage.imageHeight.toFloat())
        filter.setCorners(normalized)
    }

    companion object {
        /** Position of the built-in font (montserrat) in the font list. */
        const val defaultIndex = 0

        @JvmStatic
        fun updateTextBitmap(fragment: TextEditorFragment, bitmap: Bitmap) {
            fragment.placeText(bitmap)
        }
    }
}
