/*
 * Shows a chosen photo, plays a scan animation while the bitmap is uploaded through ImageUploader,
 * and then hands the processed image back. initView loads the bitmap, either decoded off the main
 * thread or fetched from CacheBitmapUtils, and passes it to showBitmap. showBitmap starts the
 * loading UI and then either schedules an error display or starts the upload with small callback
 * classes that hold this fragment. On success returnResult either sets the activity result or
 * navigates to the editor, depending on isFromPhotoPick. On failure a dialog's OK button runs
 * showBitmap again with the same bitmap. viewModel is assigned in onCreate and must exist before
 * initView reads it.
 */
package com.camera.photoeditor.edit.ui.inspiration.portrait

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ad.express.view.ExpressAdView
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.PhotoApplication
import app.databinding.InspirationPortraitBinding
import app.download.DownloadManager2
import app.edit.menu.EditorCallback
import app.cutout.CutoutMode
import app.cutout.PathHistory
import app.bitmap.BitmapLimits
import app.bitmap.NavigationUtils
import app.billing.binding.BillingItem.BindingHelpers
import app.segment.api.ImageUploader
import com.camera.photoeditor.utils.CacheBitmapUtils
import app.helpers.AppHelpers
import com.flurry.android.FlurryAgent
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.collage.cn.R
import cutout.viewmodel.CutoutViewModel

class InspirationPortraitFragment : BaseFragment<InspirationPortraitBinding>(), EditorCallback {
    /**
     * Tool names read by onHide and returnResult to build an action label; an empty set becomes
     * "none".
     */
    private val operationSet = HashSet<String>()
    private var isModified = false

    /**
     * Lazy and reads mBinding.showImage, so it may only be first read once the binding exists.
     */
    private val imageMatrix by lazy {
        BindingHelpers.fitCenterMatrix(mBinding.showImage)
    }

    // Bounds of the displayed drawable in view coordinates
    private val imageRect: RectF by lazy {
        // Maps the drawable's corners (0,0) to (intrinsicWidth, intrinsicHeight) through
        // imageMatrix. The drawable must be set before the first read, and the rect is then cached
        // for this fragment's lifetime.
        RectF().also {
            imageMatrix.mapRect(
                it,
                RectF(0f, 0f, mBinding.showImage.drawable.intrinsicWidth.toFloat(), mBinding.showImage.drawable.intrinsicHeight.toFloat())
            )
        }
    }

    lateinit var viewModel: CutoutViewModel

    /**
     * Set each time showBitmap starts an upload attempt.
     */
    private var startTimeMillis = 0L

    /**
     * The source image that returnResult masks; it is also re-shown by the preview callback.
     */
    private var currentBitmap: Bitmap? = null

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.fragment = this
        mBinding.model = viewModel
        // Without a target path there is nothing to scan, so the host activity closes before any
        // view setup.
        if (viewModel.picPathTarget.isEmpty()) {
            requireActivity().finish()
            return
        }
        // Decoding runs on Dispatchers.Default, and the result is shown back on the main thread.
        // decodeFile returns null on failure, and showBitmap(null) only clears the image.
        if (viewModel.isFromPhotoPick) {
            val predictPath = viewModel.picPathTarget
            lifecycleScope.launch {
                val bitmap =
                    withContext(Dispatchers.Default) { BitmapFactory.decodeFile(predictPath) }
                showBitmap(bitmap)
            }
        } else {
            showBitmap(
                CacheBitmapUtils.fetchBitmap(
                    viewModel.picPathTarget
                )
            )
        }
        mBinding.adContainer.addView(ExpressAdView(requireContext(), "Express_Template_ScanImage", "Express_Template_ScanImage"))
        mBinding.titleContainer.homeSave.visibility = View.GONE
        val params = emptyMap<String, String>()
        FlurryAgent.logEvent("face_scan_start", params)
        MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "face_scan_start", params)
        // Tied to this fragment's lifecycle, so back presses route to onHide only while it is
        // active.
        requireActivity().onBackPressedDispatcher.addCallback(this) { onHide() }
    }

    override fun onViewDestroyed() {
    }

    /**
     * Writing savedState too keeps the chosen mode's label across process recreation.
     */
    fun setCutoutMode(mode: CutoutMode) {
        viewModel.cutoutMode.value = mode
        viewModel.savedState["cutout_mode"] = mode.label
    }

    override fun getLayoutId() = R.layout.fragment_insiration_portrait

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the activity's intent extras when the fragment has no arguments. putString
        // edits that bundle in place, so "cutout_mode" is always "brush" before the factory reads
        // it.
        val args = arguments ?: requireActivity().intent.extras
        args?.putString("cutout_mode", "brush")
        // Built on the store alone, so that the factory reads these defaults rather than the
        // fragment's own (absent) arguments.
        viewModel = ViewModelProvider(viewModelStore, SavedStateViewModelFactory(requireActivity().application,
            this, args)).get(CutoutViewModel::class.java)
    }

    init {
        PathHistory.PathHistoryCallbacks().apply {
            onPathChanged = {
                isModified = true
            }
            onPreview = {
                currentBitmap?.let { mBinding.showImage.setImageBitmap(it) }
            }
            onPathAdded = {
                mBinding.doodleView.curPath.reset()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onShow() {
        NavigationUtils.navigateUp2(this)
    }

    override fun onHide() {
        // The activity is finished first. The label is "none" when the set is empty,
        // "pencil&eraser" when both tools are present, and otherwise the set's toString, e.g.
        // "[pencil]".
        requireActivity().finish()
        val action = when {
            operationSet.isEmpty() -> "none"
            operationSet.contains("eraser") && operationSet.contains("pencil") -> "pencil&eraser"
            else -> operationSet.toString()
        }
        mapOf("action" to action)
    }

    fun showBitmap(bitmap: Bitmap?) {
        // A null bitmap only clears the image: no animation, timer or upload starts.
        currentBitmap = bitmap
        mBinding.showImage.setImageBitmap(bitmap)
        if (null != bitmap) {
            // Posted so that the scan UI becomes visible after the view's pending layout pass.
            mBinding.showImage.post(ScanStartRunnable(this))
            // Drives viewModel.progress from 0 to 90 over 2 s, so the animator alone never reports
            // 100.
            ValueAnimator.ofInt(0, 90).also {
                it.duration = 2000
                it.interpolator = ScanInterpolator
                it.addUpdateListener(PortraitLoadingAnimator(this))
                it.start()
            }
            startTimeMillis = System.currentTimeMillis()
            // With no availability, nothing is uploaded: after 1 s loading stops and the original
            // bitmap stays shown.
            if (!DownloadManager2.getInstance().isAvailable(-1)) {
                mBinding.root.postDelayed(PortraitErrorRunnable(this, bitmap), 1000)
            } else {
                // Each attempt, including a retry, passes new callback objects that hold the same
                // source bitmap.
                ImageUploader.getInstance().upload(bitmap, PortraitSuccessReporter(this, bitmap), PortraitFailHandler(this, bitmap))
            }
        }
    }

    private class ScanStartRunnable(val fragment: InspirationPortraitFragment): Runnable {
        override fun run() {
            fragment.viewModel.visible.value = true
        }
    }

    private object ScanInterpolator: TimeInterpolator {
        override fun getInterpolation(input: Float): Float {
            // Quadratic ease-out. For input 0.5 it gives 1 − 0.25 = 0.75, so progress is about 67
            // of 90 one second in.
            return 1f - (1f - input) * (1f - input)
        }
    }

    private class PortraitLoadingAnimator(val fragment: InspirationPortraitFragment): ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            fragment.viewModel.progress.value = animation.animatedValue as Int
        }
    }

    private class PortraitErrorRunnable(val fragment: InspirationPortraitFragment, val bitmap: Bitmap): Runnable {
        override fun run() {
            stopLoading(fragment)
            // Re-sets the source bitmap after the loading UI is hidden.
            fragment.mBinding.showImage.setImageBitmap(bitmap)
        }
    }

    // Retries the upload with the same bitmap
    private class PortraitRetryListener(val fragment: InspirationPortraitFragment, val message: String, val bitmap: Bitmap): DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // Restarts the whole flow through showBitmap: animation, availability check and
            // upload.
            fragment.showBitmap(bitmap)
        }
    }

    private class PortraitFailHandler(val fragment: InspirationPortraitFragment, val bitmap: Bitmap): (String?) -> Unit {
        override fun invoke(message: String?) {
            stopLoading(fragment)
            // A null failure message is shown as an empty dialog message.
            showSaveDialog(fragment, message ?: "", bitmap)
        }
    }

    private class PortraitSuccessReporter(val fragment: InspirationPortraitFragment, val bitmap: Bitmap): (Bitmap, Long, Boolean) -> Unit {
        override fun invoke(result: Bitmap, time: Long, noHuman: Boolean) {
            stopLoading(fragment)
            // The uploaded result is used only when returnResult has no brush mask to apply.
            returnResult(fragment, result)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0

        private fun returnResult(fragment: InspirationPortraitFragment, bitmap: Bitmap?) {
            // Applies the user's brush mask to the source image when one exists
            val finalBitmap = fragment.mBinding.doodleView.maskBitmap?.let {
                val currentBitmap = fragment.currentBitmap
                if (currentBitmap == null) {
                    return@let null
                }
                with(BitmapLimits.utils) {
                    // Applies the eraser and fill paths, given in view coordinates, against
                    // imageRect, then trims the border from the result.
                    applyPathMask(
                        fragment.mBinding.doodleView.eraserFillPath,
                        fragment.mBinding.doodleView.fillPath,
                        fragment.imageRect,
                        currentBitmap,
                        it
                    ).trimBorder()
                }
            } ?: bitmap
            val viewModel = fragment.viewModel
            // Photo-pick callers get the value returned by CacheBitmapUtils.putBitmap under
            // "key_file_get_pic_path". It is null when no final bitmap exists.
            if (viewModel.isFromPhotoPick) {
                fragment.activity?.let {
                    val intent = Intent()
                    intent.putExtra(
                        "key_file_get_pic_path",
                        finalBitmap?.let { bitmap ->
                            CacheBitmapUtils.putBitmap(bitmap, null)
                        })
                    // Result code 104 matches the request code used by startForPhotoPath.
                    it.setResult(104, intent)
                    it.finish()
                }
            } else {
                // Other callers continue inside the nav graph with the cached bitmap's value and
                // the view model's template name.
                val bundle = Bundle()
                bundle.putBoolean("inspiration_is_cutout", true)
                bundle.putString(
                    "inspiration_cutout_bitmap_key",
                    finalBitmap?.let { bitmap ->
                        CacheBitmapUtils.putBitmap(bitmap, null)
                    })
                bundle.putString("extra_template_name", viewModel.templateName)
                NavigationUtils.routeToEditor(
                    fragment,
                    R.id.action_inspirationPortraitFragment_to_inspirationEditorFragment,
                    bundle
                )
            }
            val action = if (fragment.operationSet.isEmpty()) "none" else fragment.operationSet.toString()
            val modify = fragment.isModified.toString()
            mapOf("action" to action, "modify" to modify)
        }

        private fun stopLoading(fragment: InspirationPortraitFragment) {
            // Every upload outcome calls this before showing its own result, so the scan UI never
            // outlives the attempt.
            fragment.viewModel.visible.value = false
            fragment.mBinding.scanLineView.stopScanAnimation()
        }

        private fun showSaveDialog(fragment: InspirationPortraitFragment, message: String, bitmap: Bitmap) {
            // Skipped when the fragment is detached, since no context is then available to build
            // the dialog.
            fragment.context?.let {
                AppHelpers.createMessageDialog(it, message, false).setPositiveButton("OK", PortraitRetryListener(fragment, message, bitmap)).create()
                    .show()
            }
        }
    }
}
