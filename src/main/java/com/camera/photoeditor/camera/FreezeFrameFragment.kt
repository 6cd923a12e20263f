/*
 * Shows a captured camera frame frozen on screen and passes it on for saving. initView sizes
 * freezeImage to the crop rectangle that PreviewCropViewModel computes from the display metrics
 * and captureRatio. It then shows the view model's previewBitmap unmirrored and unrotated, and
 * keeps it in frozenBitmap. saveFreezeFrame logs analytics and bakes the on-screen rotation into
 * the pixels off the main thread. It then either hands the result to FreezeFrameSaver or caches it
 * and opens SavePhotoActivity.
 */
package com.camera.photoeditor.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.bitmap.BitmapLimits
import app.databinding.FreezeFrameBinding
import app.bratanix.FreezeFrameSaver
import app.bratanix.PreviewCropViewModel
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.ui.save.SavePhotoActivity
import com.camera.photoeditor.utils.CacheBitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.collage.cn.R
import u0.a.i.analytics.Analytics

class FreezeFrameFragment : BaseFragment<FreezeFrameBinding>() {
    val viewModel by activityViewModels<PreviewCropViewModel>()
    /**
     * Set only when the view model had a preview bitmap; saveFreezeFrame dereferences it with !!,
     * so it must be non-null by then.
     */
    var frozenBitmap: Bitmap? = null
    
    override fun getLayoutId() = R.layout.fragment_freeframe
    
    override fun getPageName() = "freeze_frame_fragment"
    
    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.fragment = this
        
        lifecycleScope.launchWhenCreated {
            val ratio = viewModel.captureRatio
            val displayMetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            
            val crop = viewModel.computeCropRect(displayMetrics, ratio)
            val layoutParams = mBinding.freezeImage.layoutParams as ConstraintLayout.LayoutParams
            
            // Crop coordinates are truncated to whole pixels and applied as margins and size,
            // placing the image over the crop area.
            layoutParams.leftMargin = crop.left.toInt()
            layoutParams.topMargin = crop.top.toInt()
            layoutParams.width = crop.width().toInt()
            layoutParams.height = crop.height().toInt()
            
            mBinding.freezeImage.layoutParams = layoutParams
            mBinding.rootLayout.invalidate()
            
            val bitmap = viewModel.previewBitmap
            
            if (bitmap != null) {
                mBinding.freezeImage.apply {
                    this.bitmap = bitmap
                    mirrored = false
                    rotateDegree = 0f
                }
                frozenBitmap = bitmap
            }
            
            // Cleared whether or not a bitmap was found, so the activity-scoped view model keeps
            // no reference to the frame after this hand-off.
            viewModel.previewBitmap = null
        }
        hideFreezeMask()
    }
    
    fun saveFreezeFrame() {
        val parameters = mapOf("feature" to "save")
        Analytics.logEvent("camera_save_click", emptyMap())
        
        // -1 marks that no duration is pending, and resetting it after logging sends the duration
        // event at most once per start time; for example, 35000 ms elapsed is logged as (31-40].
        if (viewModel.startTime != -1L) {
            val duration: Long = System.currentTimeMillis() - viewModel.startTime
            val params = mapOf("duration" to formatDurationRange(duration))
            
            Analytics.logEvent("camera_page_duration", params)
            
            val publicParams = mapOf("duration" to formatDurationRange(duration))
            
            viewModel.startTime = -1L
        }
        
        val extraParams = viewModel.extraParams
        val lookupParams = viewModel.nestedParams["lookup"]
        val beautyParams = viewModel.nestedParams["beauty"]
        val bratanixParams = viewModel.nestedParams["bratanix"]
        viewModel.isCropping = true
        
        viewLifecycleOwner.lifecycleScope.launch {
            mBinding.freezeFrameMask.visibility = View.VISIBLE
            mBinding.freezeFrameProgressbar.visibility = View.VISIBLE
            
            val bitmap = withContext(Dispatchers.IO) {
                var frame = frozenBitmap!!
                // A non-zero rotation is baked in with a filtered copy whose bounds follow the
                // rotation, so 90 degrees turns 1080x1920 into 1920x1080; zero keeps the original
                // bitmap.
                val degree = mBinding.freezeImage.getCurrentBitmapRotateDegree()
                if (degree != 0f) {
                    val width = frame.width
                    val height = frame.height
                    val matrix = Matrix()
                    matrix.postRotate(degree)
                    frame = Bitmap.createBitmap(frame, 0, 0, width, height, matrix, true)
                }
                frame
            }
            
            // In the takePhotoOnStart flow the frame goes to FreezeFrameSaver in a child coroutine
            // instead of to SavePhotoActivity.
            if (viewModel.takePhotoOnStart) {
                launch {
                    FreezeFrameSaver(this@FreezeFrameFragment, bitmap).saveFrame()
                }
            } else {
                // Skipped when the fragment is no longer attached to an activity.
                activity?.apply {
                    // Only sessions with bratanix parameters get a watermark.
                    val targetBitmap = if (viewModel.nestedParams["bratanix"] != null) {
                        val parameter = mapOf("from" to "camera")
                        BitmapLimits.addWatermark(bitmap)
                    } else {
                        bitmap
                    }
                    
                    // Only the cache key travels in the intent, under bitmap_key, with camera
                    // given as both source extras.
                    val bitmapKey = CacheBitmapUtils.putBitmap(targetBitmap, null)
                    val intent = Intent(this, SavePhotoActivity::class.java)
                    intent.putExtra(
                        "bitmap_key", bitmapKey
                    )
                    intent.putExtra(
                        "from_key", "camera"
                    )
                    intent.putExtra(
                        "flurry_key", "camera"
                    )
                    this.startActivityForResult(intent, 104)
                }
            }
        }
    }
    
    override fun onViewDestroyed() {}
    
    fun formatDurationRange(durationTime: Long): String {
        // Integer division drops the milliseconds. 10999 ms is 10 s and falls in (0-10]. 119999 ms
        // is 119 s, floor 11, giving (111-120]. Any duration of 120 s or more is over120.
        val durationSeconds = durationTime / 1000
        return when {
            durationSeconds >= 120 -> "over120"
            durationSeconds <= 10 -> "(0-10]"
            else -> {
                val floor = ((durationSeconds - 1) / 10)
                val start = floor * 10 + 1
                val end = (floor + 1) * 10
                "($start-$end]"
            }
        }
    }
    
    /**
     * Also called at the end of initView, so the mask and progress bar start hidden until
     * saveFreezeFrame shows them.
     */
    fun hideFreezeMask() {
        mBinding.freezeFrameMask.visibility = View.GONE
        mBinding.freezeFrameProgressbar.visibility = View.GONE
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
