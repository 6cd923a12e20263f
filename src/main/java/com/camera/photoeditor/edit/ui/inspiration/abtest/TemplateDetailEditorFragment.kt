package com.camera.photoeditor.edit.ui.inspiration.abtest

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.billing.binding.BillingItem.BindingHelpers
import app.collage3.TemplateDataManager
import app.databinding.TemplateDetailBindingBase
import app.download.DownloadManager2
import app.editor.inspiration.InspirationViewModel
import app.effect.sticker.TemplateRenderer
import app.frame.render.StickerFilter
import app.inspiration.editor.observers.LoadingStateObserver
import app.inspiration.editor.observers.TemplateBitmapLoader
import app.inspiration.editor.observers.TemplateDownloadListener
import app.shape.anim.EdgeBorderControl
import app.shape.anim.PictureShape
import app.shape.anim.QuadControl
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.opengl.GLImageView
import com.camera.photoeditor.edit.opengl.filter.template.TemplateColorFilterInfo
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperation
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationPicture
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationShape
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationSticker
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationText
import com.camera.photoeditor.ui.dialog.UnlockLoadingDialog
import com.camera.photoeditor.ui.main.PhotoPickActivity
import com.camera.photoeditor.ui.template.TemplateInputFragment
import com.camera.photoeditor.utils.CacheBitmapUtils
import com.camera.photoeditor.widget.shape.ShapeContainerView
import com.camera.photoeditor.widget.shape.StickerShape
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import photo.collage.cn.R
import unnamed.TemplateDetailDismissListener

/**
 * The template editor that the template list (and the tool menu's template route) opens with a
 * template name: the template is downloaded if needed and loaded, its pictures, texts and stickers
 * become shapes to move, scale, replace or retype, with undo and redo; saving a locked template
 * asks to unlock it first.
 */
class TemplateDetailEditorFragment : BaseEditorFragment<TemplateDetailBindingBase>(), ShapeContainerView.OnReshaperChangedListener {
    override fun getLayoutId(): Int = R.layout.fragment_editor_template_detail

    lateinit var viewModel: InspirationViewModel

    /** The board size the zoom view's source was made for; a pipeline of another size gets a new source. */
    @JvmField var boardSize: Size? = null

    /** Each edit passes the current pipeline to this renderer and then requests a render. */
    @JvmField val pipelineUpdater = TemplateRenderer()

    @JvmField var editBottomDialog: BottomSheetDialog? = null

    val shapeMap = mutableMapOf<QuadControl, TemplateOperationShape>()
    private val imageMatrix = Matrix()
    private val inverseMatrix = Matrix()
    private var pendingTextShape: EdgeBorderControl? = null

    override fun getFeatureName(): String = "template"

    @JvmField val imageLoadedListener = object : GLImageView.ImageSizeListener {
        override fun onImageSizeChanged() {
            mBinding.shapeContainer.post {
                if (viewModel.currentPipeline.value != null) {
                    rebuildShapes()
                }
            }
        }
    }

    @JvmField val shapeEventListener = object : ShapeContainerView.ReshaperEventListener {
        override fun onShapeUp(reshaper: QuadControl?) {
            // A history entry is pushed only when the gesture changed something.
            if (viewModel.hasPendingChange()) {
                viewModel.pushCurrentPipeline()
            }
        }

        override fun onShapeDoubleTapped(reshaper: QuadControl?) {
            reshaper?.also { sh ->
                when (val op = shapeMap[sh]) {
                    is TemplateOperationPicture -> changePicture(op, sh)
                    is TemplateOperationText -> showTextInput(op, sh as EdgeBorderControl)
                }
            }
        }

        override fun onSelectionChanged(selector: QuadControl?, focused: QuadControl?) {
            viewModel.setFocusOperation(shapeMap[selector])
        }

        override fun onShapeSingleTapped(reshaper: QuadControl?) {
            reshaper?.also { sh ->
                val op = shapeMap[sh]
                if (op is TemplateOperationPicture && op.isClickToChange) {
                    changePicture(op, sh)
                }
            }
        }

        override fun onShapeTouchDown(reshaper: QuadControl?) {}

        override fun onSelectionCleared() {
            viewModel.setFocusOperation(null)
        }

        override fun onShapeScrolled(reshaper: QuadControl?) {}
    }

    private val textInputListener = object : TemplateInputFragment.InputListener {
        override fun onVisibilityChanged(hidden: Boolean) {
            // A hidden input has handed its text on.
            if (hidden) {
                pendingTextShape = null
            }
        }

        override fun onTextSubmitted(text: String) {
            val shape = pendingTextShape ?: return
            val textOp = shapeMap[shape] as? TemplateOperationText ?: return
            if (textOp.textStr == text) {
                return
            }
            textOp.textStr = text
            if (text.isEmpty()) {
                // An emptied text leaves the template.
                mBinding.shapeContainer.removeShape(shape)
                shapeMap.remove(shape)
            } else {
                updateShapePosition(shape, textOp)
            }
            viewModel.pushCurrentPipeline()
            render()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments (template name, opened from the list) seed this screen's own view model.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(requireActivity().application, this, arguments))
            .get(InspirationViewModel::class.java)
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.setFragment(this)
        mBinding.setViewModel(viewModel)
        setupImageView(mBinding.zoomView)
        viewModel.userBitmapKey = CacheBitmapUtils.putBitmap(activityViewModel.currentInfo.bitmap, null)
        viewModel.progress.observe(this, LoadingStateObserver<Int>(this))
        openTemplate()
    }

    /** Loads the named template, downloading it first when its files are not here yet. */
    private fun openTemplate() {
        val info = viewModel.templateName?.let { TemplateDataManager.getTemplateInfo(it) } ?: return
        if (info.isDownloaded()) {
            viewModel.loadTemplate(info)
        } else {
            val manager = DownloadManager2.getInstance()
            manager.addListener(TemplateDownloadListener(this), info)
            manager.download(info)
        }
    }

    override fun onShow() {
        super.onShow()
        val effect = viewModel.currentEffectItem()
        val downloadable = effect?.downloadable
        if (effect != null && downloadable != null && viewModel.isTemplateDownloaded(effect)) {
            // isTemplateDownloaded answers whether the template is still locked: the unlock
            // dialog comes first, and saving runs again once it is unlocked.
            val dialog = UnlockLoadingDialog()
            dialog.arguments = Bundle().apply { putParcelable("key_download_obj", downloadable) }
            dialog.unlockListener = { onShow() }
            dialog.show(requireActivity().supportFragmentManager, "unlock")
            return
        }
        if (applyEditWithoutSave(mBinding.zoomView.captureBitmap(), getFeatureName())) {
            showInterstitialThenSave()
        }
    }

    override fun onHide() {
        // With edits made, leaving asks first; the dialog is built once.
        if (viewModel.pipelineHistory.size > 1 && context != null) {
            if (editBottomDialog == null) {
                val dialog = BottomSheetDialog(requireContext(), 0)
                dialog.setContentView(R.layout.view_edit_bottom_dialog)
                dialog.findViewById<View>(R.id.tv_cancel)?.setOnClickListener(TemplateDetailDismissListener(0, this))
                dialog.findViewById<View>(R.id.tv_discard)?.setOnClickListener(TemplateDetailDismissListener(1, this))
                editBottomDialog = dialog
            }
            editBottomDialog?.show()
        } else {
            navigateBack()
        }
    }

    /** Back to the template list it was opened from; else to the tool menu (a photo's edit) or out of the editor. */
    fun navigateBack() {
        if (viewModel.fromTestList) {
            findNavController().popBackStack()
        } else if (activityViewModel.editFrom == "photo") {
            findNavController().navigate(R.id.homeEditorFragment, Bundle().apply { putBoolean("is_back_from_inspiration", true) })
        } else {
            requireActivity().finish()
        }
    }

    /** After an undo the changed pictures are taken from the pipeline shown now. */
    fun updateAfterUndo() {
        viewModel.backupChangedBitmaps()
    }

    fun updateBounds() {
        val rect = RectF()
        mBinding.zoomView.getDisplayRect(rect)
        mBinding.shapeContainer.setShapeBounds(rect)
    }

    private fun render() {
        pipelineUpdater.setLayers(viewModel.currentPipeline.value)
        GLImageView.SurfaceRenderer.requestRender(mBinding.zoomView.surfaceCallback)
    }

    private fun changePicture(op: TemplateOperationPicture, shape: QuadControl) {
        viewModel.setChangingPicture(op)
        if (shape is PictureShape) {
            shape.isChangingPhoto = true
        }
        openPicker()
    }

    fun openPicker() {
        if (viewModel.currentTemplate != null) {
            PhotoPickActivity.launchForResult(this, "key_template", "home template")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path = data?.getStringExtra("key_file_get_pic_path")
        if (requestCode == 103 && path != null) {
            lifecycleScope.launch { TemplateBitmapLoader(this@TemplateDetailEditorFragment, path).loadBitmap() }
        }
    }

    /** The picked photo goes into the picture being changed; a failed decode is the memory toast. */
    fun onBitmapReady(bitmap: Bitmap?) {
        if (bitmap == null) {
            BindingHelpers.toast(this, "Not enough memory available to complete this operation. Please try again.")
            return
        }
        val picture = viewModel.findFocusedPicture() ?: return
        // The first replacement drops the template's colour filters from the picture.
        if (picture.isClickToChange) {
            picture.isClickToChange = false
            picture.operationList.removeAll { it is TemplateColorFilterInfo }
        }
        picture.autoResizingUserBitmap(bitmap)
        picture.hasChange = true
        viewModel.backupChangedBitmaps()
        for ((shape, op) in shapeMap) {
            if (op == picture && shape is PictureShape) {
                shape.hasChanged = true
                shape.clickToChange = false
                shape.bitmapKey = picture.mBitmapKey
                updateShapePosition(shape, picture)
            }
        }
        mBinding.shapeContainer.postInvalidate()
        viewModel.pushCurrentPipeline()
        render()
    }

    fun showTextInput(textOp: TemplateOperationText, shape: EdgeBorderControl) {
        pendingTextShape = shape
        var inputFragment: Fragment? = childFragmentManager.findFragmentByTag("textInput")
        if (inputFragment == null) {
            inputFragment = TemplateInputFragment()
            childFragmentManager.beginTransaction().add(R.id.detail_fragment_container, inputFragment, "textInput").commit()
        }
        (inputFragment as TemplateInputFragment).setOperation(textOp)
        inputFragment.listener = textInputListener
        childFragmentManager.beginTransaction().show(inputFragment).commit()
    }

    /** One shape per operation of the shown pipeline: background stickers, pictures, then foreground stickers and texts. */
    fun rebuildShapes() {
        val container = mBinding.shapeContainer
        // No listener hears the shapes being cleared, which would take their operations out.
        container.setOnReshaperChangedListener(null)
        container.setReshaperEventListener(null)
        container.removeAllShapes()
        shapeMap.clear()
        val pipeline = viewModel.currentPipeline.value!!
        val operations = ArrayList<TemplateOperation>()
        pipeline.backgroundStickerLayer?.opList?.let { operations.addAll(it) }
        pipeline.pictureLayer?.opList?.let { operations.addAll(it) }
        pipeline.foregroundStickerLayer?.opList?.let { operations.addAll(it) }
        for (operation in operations) {
            when (operation) {
                is TemplateOperationSticker -> if (operation.canOperate) {
                    addShape(StickerShape(container.context), operation, operation.bitmapKey, operation == pipeline.focusOperation)
                }
                is TemplateOperationText -> addShape(EdgeBorderControl(container.context), operation, operation.bitmapKey, operation == pipeline.focusOperation)
                is TemplateOperationPicture -> {
                    val shape = addShape(PictureShape(container.context), operation, operation.bitmapKey, false)
                    shape.hasChanged = operation.hasChange
                    shape.clickToChange = operation.isClickToChange
                }
            }
        }
        updateBounds()
        viewModel.backupChangedBitmaps()
        container.setOnReshaperChangedListener(this)
        container.setReshaperEventListener(shapeEventListener)
    }

    private fun <T : QuadControl> addShape(shape: T, op: TemplateOperationShape, bitmapKey: String?, focused: Boolean): T {
        val points = toViewPoints(op)
        val container = mBinding.shapeContainer
        container.initShape(shape, op.hashCode().toString(), mutableListOf(
                PointF(points[0], points[1]), PointF(points[2], points[3]),
                PointF(points[4], points[5]), PointF(points[6], points[7])), true, bitmapKey)
        container.shapes.add(shape)
        if (focused) {
            container.applySelection(shape, true)
        }
        container.postInvalidate()
        shapeMap[shape] = op
        return shape
    }

    /** The operation's corners, in template space ([-1, 1] on both axes), as view points. */
    private fun toViewPoints(op: TemplateOperationShape): FloatArray {
        mBinding.zoomView.getDisplayMatrix(imageMatrix)
        val board = viewModel.currentPipeline.value!!.boardSize
        val points = op.position().clone()
        for (i in points.indices) {
            val ratio = (points[i] + 1) / 2.0f
            points[i] = ratio * if (i % 2 == 0) board.width else board.height
        }
        imageMatrix.mapPoints(points)
        return points
    }

    private fun updateShapePosition(shape: QuadControl, op: TemplateOperationShape) {
        val points = toViewPoints(op)
        shape.setVertices(listOf(PointF(points[0], points[1]), PointF(points[2], points[3]),
                PointF(points[4], points[5]), PointF(points[6], points[7])))
        updateBounds()
    }

    /** The reverse of toViewPoints: the shape's corners written back into its operation. */
    private fun syncShape(shape: QuadControl, op: TemplateOperationShape) {
        val vertices = shape.getVertexCoords()
        mBinding.zoomView.getDisplayMatrix(imageMatrix)
        imageMatrix.invert(inverseMatrix)
        inverseMatrix.mapPoints(vertices)
        val normalized = FloatArray(8)
        StickerFilter.normalizeCoordinates(vertices.copyOf(8), normalized,
                mBinding.zoomView.imageWidth.toFloat(), mBinding.zoomView.imageHeight.toFloat())
        normalized.copyInto(op.position())
    }

    override fun onShapesChanged() {
        for ((shape, op) in shapeMap) {
            syncShape(shape, op)
        }
        GLImageView.SurfaceRenderer.requestRender(mBinding.zoomView.surfaceCallback)
    }

    override fun onShapeUpdated(shape: QuadControl?, isAnimated: Boolean?) {
        onShapeReleased(shape)
    }

    override fun onShapeRemoved(shape: QuadControl?) {
        shapeMap.remove(shape)?.let { op ->
            val pipeline = viewModel.currentPipeline.value!!
            pipeline.foregroundStickerLayer?.opList?.remove(op)
            pipeline.pictureLayer?.opList?.remove(op)
            pipeline.backgroundStickerLayer?.opList?.remove(op)
            render()
        }
        if (viewModel.hasPendingChange()) {
            viewModel.pushCurrentPipeline()
        }
    }

    override fun onSettingsRequested(shape: QuadControl?) {
        if (shape is EdgeBorderControl) {
            (shapeMap[shape] as? TemplateOperationText)?.let { showTextInput(it, shape) }
        }
    }

    override fun onShapeTapped(shape: QuadControl?) {
        if (shape is PictureShape) {
            (shapeMap[shape] as? TemplateOperationPicture)?.let { changePicture(it, shape) }
        }
    }

    /** Only the released shape is written back to its operation before rendering. */
    override fun onShapeReleased(shape: QuadControl?) {
        shape?.let { sh ->
            shapeMap[sh]?.let { op ->
                syncShape(sh, op)
                render()
            }
        }
    }

    /** A click on a picture mirrors it. */
    override fun onShapeClicked(shape: QuadControl?) {
        val op = shapeMap[shape]
        if (op is TemplateOperationPicture) {
            op.mirror = !op.mirror
            shape!!.inverted = op.mirror
            render()
        }
        if (viewModel.hasPendingChange()) {
            viewModel.pushCurrentPipeline()
        }
    }

    companion object {
        const val defaultCode = 0

        @JvmStatic
        fun rebuildShapes(fragment: TemplateDetailEditorFragment) = fragment.rebuildShapes()
    }
}
