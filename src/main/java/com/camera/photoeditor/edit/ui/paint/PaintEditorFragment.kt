/*
 * A brush-and-eraser paint editor that draws strokes over the image shown in imgCenter. initView
 * loads the activity's current bitmap and creates a PathEditViewModel scoped to this fragment. It
 * then observes that view model's LiveData and attaches a DoodleController to doodleView. The
 * fragment, the view model and the controller all share one PathHistory. Undo and redo are enabled
 * from two sources: stroke stacks in that history and saved bitmap steps in the view model.
 * Leaving through onHide or back press shows a discard sheet if either holds work. onShow applies
 * the result and navigates up.
 */
package com.camera.photoeditor.edit.ui.paint

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.bitmap.NavigationUtils
import app.billing.binding.BillingItem
import app.bitmap.ScreenMetrics
import app.cutout.CutoutMode
import app.cutout.PathHistory
import app.databinding.PaintEditorBinding
import app.doodle.touch.DoodleController
import app.editor.path.PaintBitmapObserver
import app.editor.path.PathEditViewModel
import app.editor.path.PaintLoadingObserver
import app.editor.path.PaintRemoveCallback
import app.editor.path.PaintTouchListener
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import com.camera.photoeditor.widget.LoadingDialog
import com.flurry.android.FlurryAgent
import com.tencent.mmkv.MMKV
import java.util.Collections
import java.util.IdentityHashMap
import com.google.android.material.bottomsheet.BottomSheetDialog
import photo.collage.cn.R
import unnamed.PaintEditorObserver
import unnamed.PaintPathLambda
import unnamed.PaintRemoveListener

class PaintEditorFragment : BaseEditorFragment<PaintEditorBinding>() {

    /**
     * Only acts while a request is being timed (startTime not -1). It resets startTime to -1 and
     * disposes the view model's request, so a second cancel does nothing.
     */
    @JvmField
    val onCancelListener: DialogInterface.OnCancelListener =
        DialogInterface.OnCancelListener {
            if (startTime != -1L) {
                Collections.singletonMap("time", viewModel.formatElapsed(startTime))
                startTime = -1L
                viewModel.disposeRequest()
            }
        }
    /**
     * Lazy, so it is built only on first read. In onViewCreated that first read happens inside a
     * post on imgCenter.
     */
    private val imageMatrix = lazy {
        BillingItem.BindingHelpers.fitCenterMatrix(mBinding.imgCenter)
    }
    @JvmField
    val imageBounds = lazy {
        val mappedBounds = RectF()
        val drawableRect = RectF(
            0f,
            0f,
            mBinding.imgCenter.drawable.intrinsicWidth.toFloat(),
            mBinding.imgCenter.drawable.intrinsicHeight.toFloat()
        )
        imageMatrix.value.mapRect(mappedBounds, drawableRect)
        mappedBounds
    }
    @JvmField
    var discardDialog: BottomSheetDialog? = null
    @JvmField
    var loadingDialog: LoadingDialog? = null
    /**
     * -1 means no request is being timed.
     */
    @JvmField
    var startTime = -1L
    @JvmField
    val undoRedoManager: PathHistory =
        PathHistory().apply {
            // Binds the history's onPathChanged and onPreview hooks to this fragment, as handlers
            // 0 and 1.
            setCallbacks {
                it.onPathChanged = PaintPathLambda(0, this@PaintEditorFragment)
                it.onPreview = PaintPathLambda(1, this@PaintEditorFragment)
            }
        }

    companion object {
        const val defaultState = 0
    }

    lateinit var viewModel: PathEditViewModel
    @JvmField
    var hasChanges = false
    @JvmField
    var pendingCount = 0
    @JvmField
    var lastCount = 0
    @JvmField
    var paintMode = CutoutMode.REPAIR
    /**
     * Starts with the placeholder "none", which onShow drops once any other operation has been
     * added.
     */
    @JvmField
    var operations = mutableSetOf("none")
    override fun onShow() {
        super<BaseEditorFragment>.onShow()
        // The current bitmap is applied as a "cutout" edit only when saved bitmap steps exist.
        // Otherwise the fragment navigates up without applying anything.
        if (viewModel.bitmapKeys.isNotEmpty()) {
            applyEditWithoutSave(viewModel.currentBitmap.value, "cutout")
        }
        val eventParams = IdentityHashMap<String, String>()
        val operationList = mutableListOf<String>()
        // Example: {"none","brush"} has size 2, so "none" is removed from the field itself and
        // ["brush"] is reported. {"none"} alone is reported as is.
        val reportedOperations = if (operations.size > 1) {
            operations.remove("none")
            operations.toList()
        } else {
            operations
        }
        operationList.addAll(reportedOperations)
        var joinedOperations = ""
        // Each pass overwrites operation1, so it ends with the last entry, while joinedOperations
        // collects them all. ["brush","eraser"] gives operation1 "eraser" and operation2
        // "brush,eraser". The literal keys are one interned object, so the identity map still
        // replaces the entry.
        for (it in operationList) {
            eventParams["operation1"] = it
            joinedOperations =
                if (joinedOperations.isEmpty()) it else "$joinedOperations,$it"
        }

        eventParams["operation2"] = joinedOperations

        NavigationUtils.navigateUp2(this)
    }

    override fun onHide() {
        // Either a stroke on the undo stack or a saved bitmap step counts as unsaved work, so the
        // discard sheet is shown instead of leaving.
        if (undoRedoManager.undoStack.isNotEmpty() || viewModel.bitmapKeys.isNotEmpty()) {
            logExitEvent()
            // The sheet is built once and reused on later exits. Handler 0 goes to tv_cancel and
            // handler 1 to tv_discard.
            if (discardDialog == null) {
                discardDialog = BottomSheetDialog(context!!, 0).apply {
                    setContentView(R.layout.view_edit_bottom_dialog)
                    findViewById<View>(R.id.tv_cancel)?.setOnClickListener(PaintRemoveListener(0, this@PaintEditorFragment))
                    findViewById<View>(R.id.tv_discard)?.setOnClickListener(PaintRemoveListener(1, this@PaintEditorFragment))
                }
            }
            discardDialog?.show()
            FlurryAgent.logEvent("discard_alert_show", Collections.singletonMap("from", "remove"))
        } else {
            super<BaseEditorFragment>.onHide()
        }
    }

    override fun getPageName() = "remove_editor"

    override fun initView(rootView: View, bundle: Bundle?) {
        // viewModel is assigned only inside this branch, so any later use of it depends on the
        // activity holding a bitmap here.
        activityViewModel.currentBitmap.value?.let {
            mBinding.imgCenter.setImageBitmap(it)
            mBinding.fragment = this
            mBinding.strokeSeekBar.setListener(seekBarListener)
            val defaultViewModelProviderFactory =
                SavedStateViewModelFactory(PhotoApplication.getInstance(), this, Bundle())
            // The factory uses this fragment as owner, so the view model and its savedState are
            // scoped to the fragment.
            ViewModelProvider(this, defaultViewModelProviderFactory)[PathEditViewModel::class.java].run {
                this@PaintEditorFragment.viewModel = this

                pathWidth.observe(this@PaintEditorFragment, PaintEditorObserver(0, this@PaintEditorFragment))
                saveEnabled.observe(this@PaintEditorFragment, PaintLoadingObserver<Boolean>(this@PaintEditorFragment))
                currentBitmap.observe(this@PaintEditorFragment, PaintBitmapObserver<Bitmap?>(this@PaintEditorFragment))
                stepCount.observe(this@PaintEditorFragment, PaintEditorObserver(1, this@PaintEditorFragment))
                currentEffect = undoRedoManager
                DoodleController(
                    mBinding.doodleView, undoRedoManager
                ).run {
                    listener = PaintRemoveCallback(this@PaintEditorFragment)
                    attachGestures()
                }
                // Starts in brush (REPAIR) mode, and tvRemove starts disabled.
                selectTool(mBinding.tvBrush)
                updateUndoRedoState()
                mBinding.tvRemove.isEnabled = false
                mBinding.brushPreview.setOnTouchListener(PaintTouchListener(this@PaintEditorFragment))
            }
        }
    }

    fun selectTool(view: View) {
        // Choosing the tool that is already active is ignored. Only tvEraser maps to ERASER; any
        // other view gives REPAIR.
        if (view.isSelected) return
        paintMode = if (mBinding.tvEraser == view) {
            Collections.singletonMap("feature", "eraser");
            CutoutMode.ERASER
        } else {
            Collections.singletonMap("feature", "brush");
            CutoutMode.REPAIR
        }
        mBinding.doodleView.setMode(paintMode)
        // Both buttons are cleared first, so only the passed view stays selected.
        mBinding.tvEraser.isSelected = false
        mBinding.tvBrush.isSelected = false
        view.isSelected = true
    }

    fun updateUndoRedoState() {
        // Undo counts in-memory strokes and saved bitmap steps; redo counts their redo
        // counterparts. A disabled button is dimmed to 0.6 alpha.
        val canUndo = undoRedoManager.undoStack.isNotEmpty() || viewModel.bitmapKeys.isNotEmpty()
        val canRedo = undoRedoManager.redoStack.isNotEmpty() || viewModel.redoKeys.isNotEmpty()

        mBinding.imgUndo.apply {
            isEnabled = canUndo
            alpha = if (canUndo) 1f else 0.6f
        }

        mBinding.imgRedo.apply {
            isEnabled = canRedo
            alpha = if (canRedo) 1f else 0.6f
        }
    }

    override fun getLayoutId() = R.layout.fragment_paint_editor

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back press is routed through onHide so the discard check applies. The callback is tied
        // to this fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this) { onHide() }
        // The key defaults to true, so the hint shows on first entry only. It is then stored as
        // false.
        if (MMKV.defaultMMKV().decodeBool("first_enter_remove", true)) {
            Toast.makeText(
                activity,
                getString(R.string.text_blush_over_the_object),
                Toast.LENGTH_LONG
            ).apply {
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
            MMKV.defaultMMKV().encode("first_enter_remove", false)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The cast requires the host to be EditActivity; any other activity throws
        // ClassCastException.
        activity?.apply {
            (this as EditActivity).addBannerAd()
        }
        // Posting defers this until imgCenter has been laid out. Reading imageBounds here forces
        // both lazy values.
        mBinding.imgCenter.post {
            Log.d(
                "PaintEditorFragment",
                "initRootView: " + imageBounds.value
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewDestroyed() {
    }

    override fun getFeatureName() = "remove"

    private val seekBarListener = object : CustomSeekBar.SeekBarListener {
        override fun onStartTrackingTouch(customSeekBar: CustomSeekBar) {
            // The size indicator is shown only while the seek bar is being dragged.
            mBinding.sizeIndicator.visibility = View.VISIBLE
        }

        override fun onProgressChanged(customSeekBar: CustomSeekBar, progress: Int) {
            // Progress 0..100 maps to a stroke width of 4..60 dp
            val width = ScreenMetrics.dpToPx((progress / 100f) * 56f + 4)
            viewModel.apply {
                pathWidth.value = width
                // The width is also stored under "path_width" in the view model's saved state.
                savedState["path_width"] = width
            }
        }

        override fun onStopTrackingTouch(customSeekBar: CustomSeekBar) {
            mBinding.sizeIndicator.visibility = View.GONE
        }
    }
}
