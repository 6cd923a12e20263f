/*
 * Runs a cutout editor. Gestures on the doodle view go into pathRecorder, which adds brush and
 * outline strokes to the selection path and subtracts eraser strokes from it. Each stroke also
 * pushes a snapshot of the paths onto actionHistory, and applyStrokeAction restores those
 * snapshots for undo and redo. When portrait detection has set a mask bitmap on the doodle view,
 * the output combines both recorded paths with that mask. Otherwise the original bitmap is clipped
 * to the current path. initView must run first, because it stores originalBitmap and creates
 * viewModel. onShow builds the result and leaves the editor, while onHide either leaves, stops a
 * running detection or asks before discarding.
 */
package com.camera.photoeditor.edit.ui.cutout

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.bitmap.NavigationUtils
import app.billing.BillingRepository
import app.billing.BillingUtils
import app.billing.binding.BillingItem.BindingHelpers
import billing.popup.BillingFreePopup
import app.cutout.CutoutEditViewModel
import app.cutout.CutoutMode
import app.cutout.CutoutSizeObserver
import app.cutout.CutoutTouchListener
import app.cutout.DifferencePathOp
import app.cutout.MaskObserver
import app.cutout.ModeObserver
import app.cutout.OutlineObserver
import app.cutout.PathHistory
import app.cutout.PortraitPreviewObserver
import app.cutout.QuantizingInterpolator
import app.cutout.CutoutLoadingListener
import app.cutout.StepPathMessage
import app.cutout.UndoStack
import app.cutout.UnionPathOp
import app.databinding.CutoutEditBinding
import app.doodle.touch.DoodleController
import app.download.DownloadEvent
import app.download.DownloadEventHandler
import app.helpers.AppHelpers
import app.loading.RotateLoadingDialog
import app.bitmap.AbTestHelper
import app.bitmap.BitmapLimits
import app.bitmap.ScreenMetrics
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.billing.view.BillingActivity
import com.camera.photoeditor.download.NetworkManger
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import com.flurry.android.FlurryAgent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.mmkv.MMKV
import photo.collage.cn.R
import unnamed.CutoutEditObserver
import unnamed.CutoutDiscardClickListener
import unnamed.CutoutPathLambda

/**
 * Editor page whose layout, page name and feature name come from the BaseEditorFragment overrides
 * near the end of the class.
 */
class CutoutEditFragment : BaseEditorFragment<CutoutEditBinding>() {
    /**
     * Set in initView from the activity's current bitmap. It is the source for the preview and for
     * the low-resolution output.
     */
    @JvmField
    var originalBitmap: Bitmap? = null

    /**
     * Assigned in initView only after a current bitmap was found. Every lifecycle method below
     * reads it.
     */
    lateinit var viewModel: CutoutEditViewModel

    @JvmField
    var isPreviewing = false

    @JvmField
    var networkDialogState: RotateLoadingDialog? = null

    var hasPendingDiscard = false

    /** Set while the reverse tool shows the inverted mask; the next reverse restores it. */
    @JvmField
    var reversed = false

    /**
     * Built on the first onHide that has history to discard, then reused on later calls.
     */
    @JvmField
    var showOriginalDialog: BottomSheetDialog? = null

    /**
     * Stores the one-time flag that hides the press hint after the first brush stroke.
     */
    @JvmField
    val kv: MMKV = MMKV.defaultMMKV()

    @JvmField
    val moveTwoFingerEvent: String = "cutout_move_two_finger"

    val pressClickEvent: String = "cutout_press_click"

    /**
     * A LinkedHashSet, so each feature is logged once per session, in first-use order, when onShow
     * runs.
     */
    @JvmField
    val usedFeatures: MutableSet<String> = LinkedHashSet()

    /**
     * Holds StepPathMessage snapshots. Whether its undo and redo stacks are empty drives the
     * button state and the discard prompt in onHide.
     */
    @JvmField
    val actionHistory: UndoStack = UndoStack()

    @JvmField
    val strokeBuilder: PathHistory = PathHistory()

    val progressDialog: BillingFreePopup by lazy {
        BillingFreePopup(requireActivity(), BillingActivity.Launcher.EntranceType.CutoutEntrance, 6)
    }

    @JvmField
    var lastTouchTime: Long = -1L

    /**
     * Computed on first access and cached, so it must not be read before imgCenter has its
     * drawable and size.
     */
    val imageMatrix: Matrix by lazy {
        BindingHelpers.fitCenterMatrix(binding.imgCenter)
    }

    /**
     * Maps the drawable's intrinsic bounds into view coordinates. If the matrix scales by 0.5 and
     * shifts down by 100, a 1000x500 drawable maps to (0,100)-(500,350). The value is cached at
     * first read, and onActivityCreated reads it inside imgCenter.post so that it is read after
     * layout.
     */
    val clipRect: RectF by lazy {
        val rectF = RectF()
        val width = binding.imgCenter.drawable.intrinsicWidth.toFloat()
        val height = binding.imgCenter.drawable.intrinsicHeight.toFloat()
        val src = RectF(0.0f, 0.0f, width, height)
        imageMatrix.mapRect(rectF, src)
        rectF
    }

    /**
     * Holds the selection path that every preview and output is cut from. Its three callbacks are
     * each a CutoutPathLambda that differs only in its first argument.
     */
    @JvmField
    val pathRecorder: PathHistory = PathHistory().also { history ->
        history.setCallbacks(object : (PathHistory.PathHistoryCallbacks) -> Unit {
            override fun invoke(callbacks: PathHistory.PathHistoryCallbacks) {
                callbacks.onPathChanged = CutoutPathLambda(0, this@CutoutEditFragment)
                callbacks.onPreview = CutoutPathLambda(1, this@CutoutEditFragment)
                callbacks.onPathAdded = CutoutPathLambda(2, this@CutoutEditFragment)
            }
        })
    }

    /**
     * -1 means not yet started. The first onResume sets it, and onShow reports the elapsed
     * seconds.
     */
    var startTime: Long = -1L

    /**
     * Maps slider progress 0..100 linearly to a stroke width of 4..60 dp. For example, progress 50
     * gives 50/100*56+4 = 32 dp.
     */
    val seekBarListener = object : CustomSeekBar.SeekBarListener {
        override fun onStartTrackingTouch(seekBar: CustomSeekBar) {
            binding.sizeIndicator.visibility = View.VISIBLE
        }

        override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int) {
            val pathWidth = ScreenMetrics.dpToPx(progress.toFloat() / 100 * 56 + 4)
            val vm = viewModel
            vm.pathWidthLiveData.value = pathWidth
            // Written to savedState as well as the LiveData, so the width is kept in the
            // saved-state handle that the factory in initView supplies.
            vm.savedState["path_width"] = pathWidth
        }

        override fun onStopTrackingTouch(seekBar: CustomSeekBar) {
            binding.sizeIndicator.visibility = View.GONE
            val cutoutEditFragment = this@CutoutEditFragment
            // The same formula in dp, truncated for logging. Progress 33 gives 22.48, which is
            // logged as 22.
            val size = (seekBar.progress.toFloat() / 100 * 56 + 4).toInt()
            val params = mapOf("size" to size.toString())
            FlurryAgent.logEvent("cutout_size_slide", params)
            // Used as an expression without an else branch, so it must cover every CutoutMode
            // value.
            val eventName = when (cutoutEditFragment.currentMode) {
                CutoutMode.OUTLINE -> "temp_outline_size"
                CutoutMode.ERASER -> "temp_eraser_size"
                CutoutMode.REPAIR -> "temp_brush_size"
            }
            FlurryAgent.logEvent(eventName, params)
        }
    }

    @JvmField
    var currentMode: CutoutMode = CutoutMode.OUTLINE

    /**
     * Refreshes the portrait background for every network event except a failure. It is registered
     * in onResume and removed in onPause.
     */
    val networkListener = object : DownloadEventHandler {
        override fun handle(networkState: DownloadEvent) {
            if (networkState !is DownloadEvent.EventFailed) {
                updatePortraitBackground()
            }
        }
    }

    /**
     * Records one finished stroke. Eraser strokes are subtracted from the path, and all other
     * modes are added to it.
     */
    fun addStroke(path: Path) {
        pathRecorder.addOperation(if (currentMode == CutoutMode.ERASER) DifferencePathOp(path) else UnionPathOp(path))
        // Type 2 marks a stroke made while a detection mask is shown, and type 1 marks one made
        // without a mask. applyStrokeAction uses this type to choose how to restore the snapshot.
        val type = if (binding.doodleView.maskBitmap != null) 2 else 1
        // Both paths are copied, so later strokes that change pathRecorder do not alter this
        // snapshot.
        actionHistory.push(StepPathMessage(type, Path(pathRecorder.currentPath()), Path(pathRecorder.committedPath)))
        updateUndoRedoButtons()
        binding.groupControls.visibility = View.VISIBLE
        val feature = when (currentMode) {
            CutoutMode.OUTLINE -> "outline"
            CutoutMode.ERASER -> "eraser"
            CutoutMode.REPAIR -> {
                // The press hint is shown only on the first brush stroke
                if (!kv.decodeBool(pressClickEvent, false)) {
                    binding.groupPress.visibility = View.VISIBLE
                    kv.encode(pressClickEvent, true)
                }
                "brush"
            }
        }
        usedFeatures.add(feature)
    }

    /**
     * Animates an int from 0 to 90 over two seconds through QuantizingInterpolator. Each frame is
     * handed to CutoutLoadingListener.
     */
    fun createRevealAnimator(): Animator {
        val animator = ValueAnimator.ofInt(0, 90)
        animator.duration = 2000L
        animator.interpolator = QuantizingInterpolator.INSTANCE
        animator.addUpdateListener(CutoutLoadingListener(this))
        return animator
    }

    /**
     * Passing null hides the preview overlay, and any bitmap shows it.
     */
    fun showPreview(bitmap: Bitmap?) {
        binding.clipView.setImageBitmap(bitmap)
        binding.clipView.visibility = if (bitmap == null) View.GONE else View.VISIBLE
    }

    override fun onShow() {
        val vm = viewModel
        // A purchase is needed only when portrait use is not enabled and showOriginalEvent is
        // true. A null event value counts as false.
        val needsPurchase = if (!vm.isPortraitEnabled()) vm.showOriginalEvent.value ?: false else false
        if (needsPurchase) {
            val activity = activity
            if (activity != null) {
                val entrance = BillingActivity.Launcher.EntranceType.CutoutEntrance
                entrance.extras["Button"] = "SaveButton"
                BillingActivity.launch(activity, entrance, 6)
            }
            // Returns without saving or leaving, so the editor stays open after the billing screen
            // is launched.
            return
        }
        super.onShow()
        for (key in usedFeatures) {
            FlurryAgent.logEvent("cutout_featureuse_output", mapOf("feature" to key))
        }
        // Without a mask, applyEdit is skipped when the path is empty, yet success is still logged
        // and the page is still closed.
        if (binding.doodleView.maskBitmap == null) {
            if (!pathRecorder.currentPath().isEmpty && originalBitmap != null) {
                val boundaryBitmap = BitmapLimits.clipPath(pathRecorder.currentPath(), clipRect, originalBitmap!!)
                // The high-resolution result is cut from the activity's save bitmap with the same
                // path and clipRect, and only when the A/B flag is on. Otherwise applyEdit gets
                // null.
                val highBitmap = if (AbTestHelper.editResolutionEnabled) {
                    BitmapLimits.clipPath(pathRecorder.currentPath(), clipRect, activityViewModel.currentInfo.saveBitmap)
                } else {
                    null
                }
                applyEdit(boundaryBitmap, highBitmap, "cutout")
            }
        } else {
            // With a mask, the committed and current paths are applied to the mask before
            // trimBorder. The same steps repeat for the high-resolution bitmap.
            val boundaryBitmap = with(BitmapLimits) {
                BitmapLimits.applyPathMask(
                    Path(pathRecorder.committedPath),
                    Path(pathRecorder.currentPath()),
                    clipRect,
                    originalBitmap!!,
                    binding.doodleView.maskBitmap!!
                ).trimBorder()
            }
            var highBitmap: Bitmap? = null
            if (AbTestHelper.editResolutionEnabled) {
                highBitmap = with(BitmapLimits) {
                    BitmapLimits.applyPathMask(
                        Path(pathRecorder.committedPath),
                        Path(pathRecorder.currentPath()),
                        clipRect,
                        activityViewModel.currentInfo.saveBitmap,
                        binding.doodleView.maskBitmap!!
                    ).trimBorder()
                }
            }
            applyEdit(boundaryBitmap, highBitmap, "cutout")
        }
        // Integer division truncates to whole seconds, so 95400 ms is logged as "95".
        val params = mapOf("time" to ((System.currentTimeMillis() - startTime) / 1000).toString())
        FlurryAgent.logEvent("cutout_success_output", params)
        NavigationUtils.navigateUp2(this)
    }

    /**
     * Back handling has three outcomes: stop a running detection, leave when there is no history,
     * or show the discard dialog.
     */
    override fun onHide() {
        val vm = viewModel
        // A running detection is stopped first instead of leaving the editor
        val wasDetecting = vm.detectingLiveData.value ?: false
        if (wasDetecting) {
            vm.detectingLiveData.value = false
            vm.listener = null
            return
        }
        // With both stacks empty there is nothing to lose, so the base class leaves directly.
        if (actionHistory.redoStack.isEmpty() && actionHistory.undoStack.isEmpty()) {
            super.onHide()
        } else {
            logExitEvent()
            if (showOriginalDialog == null) {
                val dialog = BottomSheetDialog(context!!, 0)
                dialog.setContentView(R.layout.view_edit_bottom_dialog)
                // Both buttons share one listener class and differ only by the first argument, 0
                // for cancel and 1 for discard.
                dialog.findViewById<View>(R.id.tv_cancel)?.setOnClickListener(CutoutDiscardClickListener(0, this))
                dialog.findViewById<View>(R.id.tv_discard)?.setOnClickListener(CutoutDiscardClickListener(1, this))
                showOriginalDialog = dialog
            }
            showOriginalDialog?.show()
            FlurryAgent.logEvent("discard_alert_show", mapOf("from" to "cutout"))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(root: View, savedInstanceState: Bundle?) {
        // Returns before the view model is created when the activity has no current bitmap.
        val bitmap = activityViewModel.currentBitmap.value ?: return
        originalBitmap = bitmap
        binding.imgCenter.setImageBitmap(bitmap)
        val application = PhotoApplication.getInstance()
        // Default arguments for the saved-state factory, so the saved mode starts as "outline".
        val bundle = AppHelpers.newStringBundle("cutout_mode", "outline")
        val factory = SavedStateViewModelFactory(application, this, bundle)
        viewModel = ViewModelProvider(this, factory).get(CutoutEditViewModel::class.java)
        binding.setEditState(viewModel)
        viewModel.modeLiveData.observe(this, ModeObserver<CutoutMode>(this))
        viewModel.pathWidthLiveData.observe(this, CutoutSizeObserver(this))
        viewModel.flagLiveData.observe(this, CutoutEditObserver<Any>(1, this))
        viewModel.pathLiveData.observe(this, OutlineObserver<Path>(this))
        viewModel.detectingLiveData.observe(this, CutoutEditObserver<Any>(2, this))
        viewModel.resultLiveData.observe(this, PortraitPreviewObserver<Any>(this))
        viewModel.showOriginalEvent.observe(this, CutoutEditObserver<Any>(3, this))
        viewModel.resultEvent.observe(this, MaskObserver<Any>(this))
        // Four CutoutEditObserver instances are told apart only by their first argument, 0 to 3.
        BillingRepository.getInstance().loadingState.observe(this, CutoutEditObserver<Any>(0, this))
        updatePortraitBackground()
        binding.setFragment(this)
        binding.seekBar.setListener(seekBarListener)
        binding.tvBrush.isSelected = true
        // Press-and-hold preview: pressing builds the cut result and shows it, and lifting or
        // cancelling hides it again. Returning true keeps the later events of the gesture coming
        // to this listener.
        binding.imgPreview.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val previewBitmap: Bitmap?
                    if (binding.doodleView.maskBitmap == null) {
                        // Uses the local bitmap captured at the start of initView, which is the
                        // same object as originalBitmap.
                        previewBitmap = BitmapLimits.clipPath(pathRecorder.currentPath(), clipRect, bitmap)
                    } else {
                        previewBitmap = BitmapLimits.applyPathMask(
                            Path(pathRecorder.committedPath),
                            Path(pathRecorder.currentPath()),
                            clipRect,
                            bitmap,
                            binding.doodleView.maskBitmap!!
                        )
                        // Marks the masked result as transparent so the removed areas show through
                        // in clipView.
                        previewBitmap.setHasAlpha(true)
                    }
                    showPreview(previewBitmap)
                    usedFeatures.add("preview")
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    // Logs "succeed" only if the overlay was actually visible when the finger
                    // lifted.
                    val params = mapOf("result" to if (binding.clipView.isShown) "succeed" else "fail")
                    FlurryAgent.logEvent("cutout_preview_click", params)
                    showPreview(null)
                }
            }
            true
        }
        binding.touchView.dispatchTouchEventListener = (object : MockTouchView.DispatchTouchEventListener {
            override fun dispatchTouchEvent(event: MotionEvent) {
                // Any touch on the touch view hides the press hint shown after the first brush
                // stroke.
                binding.groupPress.visibility = View.GONE
            }
        })
        updateUndoRedoButtons()
        // Gestures on the doodle view feed strokes into pathRecorder, and CutoutTouchListener
        // receives the controller's events.
        val doodleController = DoodleController(binding.doodleView, pathRecorder)
        doodleController.listener = CutoutTouchListener(this)
        doodleController.attachGestures()
        val vm = viewModel
        // The mode is reset to outline on every initView, overwriting any saved mode.
        vm.modeLiveData.value = CutoutMode.OUTLINE
        vm.savedState["cutout_mode"] = "outline"
    }

    /**
     * Runs only for trial variant 5 and only once a bitmap is loaded. Detection starts only on
     * first use and while the view model's listener is not its background listener, so repeated
     * network events do not restart it.
     */
    fun updatePortraitBackground() {
        val vm = viewModel
        if (BillingUtils.INSTANCE.trialVariant == 5) {
            val bitmap = originalBitmap
            if (bitmap != null) {
                Log.d("CutoutEditVM", "shouldBackgroundPortrait: isNotTryPortrait:" + vm.detectState.firstUse)
                if (vm.detectState.firstUse && vm.listener != vm.backgroundListener) {
                    vm.detectPortrait(bitmap, false)
                }
            }
        }
    }

    /**
     * Restores the editor to one snapshot. The path is rebuilt as the fill path minus the eraser
     * path, and the mask is then chosen by the snapshot's type.
     */
    fun applyStrokeAction(message: StepPathMessage) {
        pathRecorder.reset()
        pathRecorder.addOperation(UnionPathOp(Path(message.fillPath)))
        pathRecorder.addOperation(DifferencePathOp(Path(message.eraserPath)))
        val type = message.type
        val bitmap: Bitmap?
        if (type == 2) {
            bitmap = viewModel.detectState.cutoutBitmap
        } else if (type == 3 || type == 4) {
            if (originalBitmap == null) {
                return
            }
            if (viewModel.detectState.cutoutBitmap == null) {
                return
            }
            pathRecorder.reset()
            var result = BitmapLimits.applyPathMask(
                Path(message.eraserPath),
                Path(message.fillPath),
                clipRect,
                originalBitmap!!,
                viewModel.detectState.cutoutBitmap!!
            )
            result.setHasAlpha(true)
            // Type 3 also combines the result with the original using XOR.
            if (message.type == 3) {
                result = BitmapLimits.applyXfermodeMask(originalBitmap!!, result, PorterDuff.Mode.XOR)
                result.setHasAlpha(true)
            }
            bitmap = result
        } else {
            // Any other type, such as 1, removes the mask, so later previews and outputs clip by
            // path only.
            bitmap = null
        }
        binding.doodleView.maskBitmap = bitmap
        val vm = viewModel
        // Raised only when a mask is shown and portrait use is not enabled. onShow later reads it
        // to decide whether to ask for a purchase.
        vm.showOriginalEvent.value = !vm.isPortraitEnabled() && bitmap != null
    }

    /**
     * Disabled buttons are dimmed to 60% opacity, and enabled buttons are fully opaque.
     */
    fun updateUndoRedoButtons() {
        val canUndo = !actionHistory.undoStack.isEmpty()
        binding.imgUndo.isEnabled = canUndo
        binding.imgUndo.alpha = if (canUndo) 1.0f else 0.6f
        val canRedo = !actionHistory.redoStack.isEmpty()
        binding.imgRedo.isEnabled = canRedo
        binding.imgRedo.alpha = if (!canRedo) 0.6f else 1.0f
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog.dismiss()
    }

    /**
     * Stops the scan animation and removes the network listener. The lock on NetworkManger matches
     * the one used when onResume adds the listener.
     */
    override fun onPause() {
        super.onPause()
        binding.scanLine.stopScanAnimation()
        val listener = networkListener
        synchronized(NetworkManger) {
            Log.d("NetworkManger", "removeListener: $listener")
            val listeners = NetworkManger.listeners
            if (listeners.containsKey(listener)) {
                listeners.remove(listener)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume starts the timer, so the logged time includes periods spent in the
        // background.
        if (startTime == -1L) {
            startTime = System.currentTimeMillis()
        }
        val vm = viewModel
        // The scan animation resumes only if a detection is both processing and still flagged as
        // detecting.
        if (vm.detectState.processing && (vm.detectingLiveData.value ?: false)) {
            binding.scanLine.startScanAnimation()
        }
        val listener = networkListener
        synchronized(NetworkManger) {
            Log.d("NetworkManger", "addListener: ....$listener")
            val listeners = NetworkManger.listeners
            // The listener map is keyed by the listener itself, so resuming twice does not
            // register it twice.
            if (!listeners.containsKey(listener)) {
                listeners[listener] = listener
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity != null) {
            (activity as EditActivity).addBannerAd()
        }
    }

    override fun initData() {}

    override fun getPageName(): String {
        return "cutout_editor"
    }

    override fun getLayoutId(): Int {
        return R.layout.cutout_edit_fragment
    }

    override fun getFeatureName(): String {
        return "cutout"
    }

    /**
     * Tool buttons act as a single-choice group. Tapping the selected tool does nothing, and
     * otherwise all three are cleared and the tapped view is selected.
     */
    fun selectTool(v: View) {
        if (v.isSelected) {
            return
        }
        binding.tvEraser.isSelected = false
        binding.tvBrush.isSelected = false
        binding.tvEdge.isSelected = false
        v.isSelected = true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // The back button goes through onHide, so it gets the same detection stop and discard
        // prompt as the on-screen control.
        onBackPressedDispatcher.addCallback(this) {
            onHide()
        }
        // Posted so that clipRect is first computed after imgCenter has been laid out.
        binding.imgCenter.post {
            binding.clipView.setDefaultAlphaRectF(clipRect)
        }
    }
}
