/*
 * Runs the portrait cut-out editor, which edits a mask bitmap drawn over the source bitmap in
 * eraser or repair mode. initView takes both bitmaps from the activity-wide view model and
 * finishes the activity if the source is missing. It then creates a fragment-scoped edit view
 * model that starts in eraser mode and attaches a gesture dispatcher to the doodle view. Zoom
 * gestures come back through applyImageMatrix, which keeps the image, the doodle canvas and
 * inverseMatrix in step, and onDrawStart uses that inverse for each new stroke.
 */
package com.camera.photoeditor.ui.portrait

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.bitmap.ScreenMetrics
import app.cutout.CutoutEditViewModel
import app.cutout.CutoutMode
import app.cutout.PathHistory
import app.databinding.PortraitCutOutBindingBase
import app.loading.morph.GestureDispatcher
import app.loading.morph.TouchProcessor
import app.doodle.touch.CompositeTouchDetector
import app.doodle.touch.DoodleZoomDetector
import app.doodle.touch.DragPathDetector
import app.doodle.touch.ScaleDetector
import app.doodle.touch.TouchDetector
import app.billing.binding.BillingItem.BindingHelpers
import app.portrait.CutoutPathListener
import app.portrait.CutoutTouchListener
import app.portrait.ModeChangeObserver
import app.portrait.PortraitProgressObserver
import app.portrait.PortraitCoverViewModel
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import photo.collage.cn.R
import unnamed.PortraitPathLambda

class PortraitCutOutFragment : BaseFragment<PortraitCutOutBindingBase>() {
    /**
     * Same activity-scoped instance that PortraitActivity creates; it supplies the source and mask
     * bitmaps.
     */
    private val cutOutViewModel: PortraitCoverViewModel by activityViewModels()
    private lateinit var viewModel: CutoutEditViewModel

    /**
     * Evaluated on first use, after the bitmap is set, from the image view's fit-center mapping;
     * later zoom is layered on top of it in applyImageMatrix.
     */
    private val initialMatrix: Matrix by lazy { BindingHelpers.fitCenterMatrix(mBinding.imgCenter) }
    /**
     * Inverse of the latest gesture matrix only, without the fit matrix.
     */
    @JvmField
    val inverseMatrix: Matrix = Matrix()
    private val currentMatrix: Matrix = Matrix()

    @JvmField
    val selectedTags = LinkedHashSet<String>()

    /**
     * Drawable bounds mapped into view coordinates by the initial fit; cached once, so later zoom
     * does not change it.
     */
    val imageBounds: RectF by lazy {
        RectF().apply {
            val width = mBinding.imgCenter.drawable.intrinsicWidth.toFloat()
            val height = mBinding.imgCenter.drawable.intrinsicHeight.toFloat()
            initialMatrix.mapRect(this, RectF(0.0f, 0.0f, width, height))
        }
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_portrait_cutout

    override fun getPageName(): String
        = "portrait_cutout_page"

    override fun onViewDestroyed() {
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.lifecycleOwner = this
        mBinding.fragment = this
        currentBitmap = getViewModel().currentBitmap.value
        // Without a source bitmap there is nothing to edit, so the whole activity closes.
        if (currentBitmap == null) {
            requireActivity().finish()
            return
        }

        // Bitmaps taller than the screen height less 195 dp are stretched to the view with
        // adjusted bounds; shorter ones are fitted and centered.
        if (currentBitmap!!.height > ScreenMetrics.screenHeight - ScreenMetrics.dpToPx(
                195.0f
            )
        ) {
            this.mBinding.imgCenter.scaleType = ImageView.ScaleType.FIT_XY
            mBinding.imgCenter.setAdjustViewBounds(true)
        } else {
            this.mBinding.imgCenter.scaleType = ImageView.ScaleType.FIT_CENTER
            mBinding.imgCenter.setAdjustViewBounds(false)
        }

        mBinding.imgCenter.setImageBitmap(currentBitmap)
        this.mBinding.doodleView
            .maskBitmap = getViewModel().resultBitmap.value
        mBinding.sizeSeekBar.setListener(seekBarListener)


        // Scoped to this fragment. The saved-state defaults start the editor in "eraser" mode; the
        // store (not the fragment) is passed so that the factory's defaults, not the fragment's
        // arguments, seed the saved state.
        viewModel = ViewModelProvider(
            viewModelStore,
            SavedStateViewModelFactory(
                PhotoApplication.instance,
                this,
                Bundle().apply { putString("cutout_mode", "eraser") }
            )
        ).get(CutoutEditViewModel::class.java)
        this@PortraitCutOutFragment.mBinding.setViewModel(viewModel)
        viewModel.modeLiveData.observe(this@PortraitCutOutFragment, ModeChangeObserver<Any>(this@PortraitCutOutFragment))
        viewModel.pathWidthLiveData.observe(this@PortraitCutOutFragment, PortraitProgressObserver(this@PortraitCutOutFragment))

        // Drag gestures draw paths through CutoutPathListener, while scale and zoom gestures share
        // one touch processor whose listener receives the scale ratio bounds; the dispatcher
        // listens on the doodle view laid over the image.
        val touchProcessor = TouchProcessor(CutoutTouchListener(this@PortraitCutOutFragment, mBinding.imgCenter, MAX_SCALE_RATIO, MIN_SCALE_RATIO))
        val dispatcher = GestureDispatcher.Builder(touchProcessor)
            .addDetector(DragPathDetector(context!!, CutoutPathListener(this@PortraitCutOutFragment)))
            .addDetector(
                CompositeTouchDetector(listOf<TouchDetector>(
                    ScaleDetector(context!!, touchProcessor),
                    (DoodleZoomDetector(context!!, touchProcessor))
            )
            )).build()
        dispatcher.attachTo(this@PortraitCutOutFragment.mBinding.doodleView)

    }

    /**
     * Modes other than REPAIR and ERASER still update the view model but return before a label is
     * chosen.
     */
    fun setEditMode(editMode: CutoutMode) {
        viewModel.setMode(editMode)
        val action = when (editMode) {
            CutoutMode.REPAIR -> "pencil"
            CutoutMode.ERASER -> "eraser"
            else -> return
        }
        mapOf("button" to action)
    }

    fun getViewModel(): PortraitCoverViewModel = cutOutViewModel

    @JvmField
    var editMode: CutoutMode = CutoutMode.ERASER

    private var currentBitmap: Bitmap? = null

    private val seekBarListener: CustomSeekBar.SeekBarListener = object : CustomSeekBar.SeekBarListener {
        override fun onStartTrackingTouch(seekBar: CustomSeekBar) {
            mBinding.sizeIndicator.visibility = View.VISIBLE
        }

        override fun onStopTrackingTouch(seekBar: CustomSeekBar) {
            mBinding.sizeIndicator.visibility = View.GONE
            // Maps progress 0..100 linearly onto 4..60; progress 50 gives 0.5 * 56 + 4 = 32.
            val width = (seekBar.progress.toFloat() / 100 * (MAX_PAINT_WIDTH - MIN_PAINT_WIDTH) + MIN_PAINT_WIDTH).toInt()
            mapOf(
                "size" to width.toString()
            )
        }

        override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int) {
            // Same mapping taken as dp and converted to pixels, so the indicator and the stroke
            // width follow the slider while it moves.
            val width: Int = ScreenMetrics.dpToPx(
                MIN_PAINT_WIDTH + progress.toFloat() / 100 * (MAX_PAINT_WIDTH - MIN_PAINT_WIDTH)
            )
            var layoutParams = mBinding.sizeIndicator.layoutParams
            layoutParams.width = width
            mBinding.sizeIndicator.layoutParams = layoutParams
            this@PortraitCutOutFragment.mBinding.doodleView.setPaintStrokeWidth(width)
        }
    }

    /**
     * The path is handed over with the inverse gesture matrix, while the touch point is kept in
     * raw view coordinates.
     */
    fun onDrawStart(path: Path, event: MotionEvent) {
        doodleConfig.previewTransform(path, inverseMatrix)
        mBinding.doodleView.curPoint = PointF(event.x, event.y)
    }

    /**
     * The image view gets the fit matrix followed by the gesture matrix, and the doodle canvas
     * gets only the gesture matrix, whose inverse is stored for new strokes. If the matrix is
     * singular, invert returns false and inverseMatrix keeps its previous value.
     */
    fun applyImageMatrix(matrix: Matrix) {
        currentMatrix.set(initialMatrix)
        currentMatrix.postConcat(matrix)
        mBinding.imgCenter.setImageMatrix(currentMatrix)
        mBinding.doodleView.setCanvasMatrix(matrix)
        matrix.invert(inverseMatrix)
    }

    /**
     * Stroke history whose path-changed, preview and path-added callbacks each wrap this fragment
     * with a different selector value.
     */
    val doodleConfig = PathHistory().apply {
        setCallbacks {
            it.onPathChanged = PortraitPathLambda(0, this@PortraitCutOutFragment)
            it.onPreview = PortraitPathLambda(1, this@PortraitCutOutFragment)
            it.onPathAdded = PortraitPathLambda(2, this@PortraitCutOutFragment)
        }
    }

    @JvmField
    val seenTags = HashSet<String>()

    /**
     * Tapping the tool that is already selected does nothing; otherwise both tool labels are
     * cleared before the tapped one is marked.
     */
    fun selectTool(view: View) {
        if (view.isSelected) return
        mBinding.tvEraser.isSelected = false
        mBinding.tvBrush.isSelected = false
        view.isSelected = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The scale ratios bound zoom in the touch listener, and the paint widths are in dp for the
     * size slider.
     */
    private companion object {
        const val MAX_SCALE_RATIO = 5F
        const val MIN_SCALE_RATIO = 1F
        const val MIN_PAINT_WIDTH = 4
        const val MAX_PAINT_WIDTH = 60
    }
}
