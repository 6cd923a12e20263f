/*
 * Hosts the blur screen: the user picks a blur type from a list, tunes its transition strength
 * with a seek bar, and on leaving gets the blurred image applied as an edit. initView builds the
 * adapter with this fragment as its BlurInfoListener and sets a default type, then
 * onActivityCreated binds the image and posts a selection of the second type. onBlurInfoChanged
 * switches the shape state and shows or hides the seek bar, while the seek bar callbacks drive
 * blurView and remember each type's progress in progressMap. onShow logs analytics, captures the
 * result and navigates up.
 */
package com.camera.photoeditor.edit.ui.blur

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.billing.binding.BillingItem
import app.databinding.BlurEditorBinding
import app.edit.adapter.BlurAdapter
import app.blur.listener.BlurInfoListener
import app.blur.listener.BlurViewModel
import app.bitmap.AbTestHelper
import app.bitmap.NavigationUtils
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.edit.bean.BlurInfo
import com.camera.photoeditor.edit.bean.FeatureOperation
import com.camera.photoeditor.edit.opengl.GLImageView
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import com.flurry.android.FlurryAgent
import photo.collage.cn.R

class BlurEditorFragment : BaseEditorFragment<BlurEditorBinding>(), BlurInfoListener, CustomSeekBar.SeekBarListener {

    private val viewModel by viewModels<BlurViewModel>()

    /**
     * Set in initView; getFeatureOperations, the seek bar callbacks and onShow all read it, so
     * none may run before initView.
     */
    private lateinit var currentBlurInfo: BlurInfo

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Keyed by elementShowName; index 0 holds the last progress committed for that type and is
     * restored when the type is picked again.
     */
    private val progressMap = HashMap<String, ArrayList<Int>>()

    /**
     * Last value seen in onProgressChanged, saved into progressMap only when the drag ends.
     */
    private var transitionProgress = 0

    override fun getPageName(): String = "blur_editor"
    override fun getLayoutId(): Int = R.layout.fragment_editor_blur
    override fun getFeatureName(): String = "blur"
    override fun getFeatureOperations(): List<FeatureOperation> = listOf(FeatureOperation(currentBlurInfo.elementName, mBinding.transitionSeekBar.progress.toFloat()))

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.setFragment(this)
        mBinding.item = BlurAdapter(viewModel.getBlurTypes(), this)
        currentBlurInfo = viewModel.getBlurTypes()[DEFAULT_INDEX]
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mBinding.blurView.setBitmapInfo(activityViewModel.currentInfo)

        // A zero change duration stops item rebinds on selection from cross-fading.
        mBinding.blurRecyclerView.itemAnimator?.changeDuration = 0

        // The double post runs the selection only after blurView has been laid out and the queued
        // message has been handled.
        mBinding.blurView.post {
            mainHandler.post {
                mBinding.item?.selectBlur(viewModel.getBlurTypes()[1])
            }
        }

        mBinding.transitionSeekBar.setListener(this)
        // At this point the label comes from the DEFAULT_INDEX entry, because the posted selection
        // has not run yet.
        mBinding.transitionSeekBar.configure(false, currentBlurInfo.elementShowName)
        (activity as EditActivity).addBannerAd()
    }

    override fun onBlurInfoChanged(blurInfo: BlurInfo) {
        // A type with no saved entry falls back to blurView's default progress.
        mBinding.transitionSeekBar.progress = if (progressMap.containsKey(blurInfo.elementShowName)) {
            progressMap[blurInfo.elementShowName]!![0]
        } else mBinding.blurView.getDefaultTransitionProgress()

        mBinding.blurView.setShapeState(blurInfo.state)

        // Picking a different type switches and hides the bar; picking the same type again toggles
        // the bar, unless that type has a default state.
        if (currentBlurInfo != blurInfo) {

            FlurryAgent.logEvent("blur_effect_apply", mapOf("name" to blurInfo.elementName))

            currentBlurInfo = blurInfo
            if (viewModel.hasDefaultState(blurInfo) || mBinding.transitionSeekBar.isVisible) {
                hideTransitionBar()
            }
        } else {
            if (viewModel.hasDefaultState(blurInfo)) {
                // Types with a default state never show the transition bar.
                return
            } else if (!mBinding.transitionSeekBar.isVisible) {
                FlurryAgent.logEvent("blur_bar_show", mapOf())

                mBinding.transitionSeekBar.visibility = View.VISIBLE
                mBinding.transitionText.visibility = View.VISIBLE
            } else {
                hideTransitionBar()
            }
        }
    }

    override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int) {
        if (seekBar == mBinding.transitionSeekBar) {
            transitionProgress = mBinding.transitionSeekBar.progress
            mBinding.blurView.setTransition(transitionProgress)
            // Runs on every progress step, so the preview follows the drag live.
            mBinding.blurView.resetCurrentViewAlpha()
        }
    }

    override fun onStartTrackingTouch(seekBar: CustomSeekBar) {
        //nothing to do
    }

    override fun onStopTrackingTouch(seekBar: CustomSeekBar) {
        // The first drag on a type seeds a two-slot entry, so the set(0) below has an index to
        // write.
        if (!progressMap.containsKey(currentBlurInfo.elementShowName)) {
            progressMap[currentBlurInfo.elementShowName] =
                arrayListOf(mBinding.blurView.getDefaultTransitionProgress(), 100)
        }
        if (seekBar == mBinding.transitionSeekBar) {
            progressMap[currentBlurInfo.elementShowName]?.set(0, transitionProgress)
            FlurryAgent.logEvent("blur_bar_slide", mapOf(
                "barname" to mBinding.transitionText.text.toString(),
                "blurname" to currentBlurInfo.elementName
            ))

            // Runs only when the drag ends, after the progress has been stored.
            mBinding.blurView.commitTransition()
        }
    }

    override fun onShow() {
        BillingItem.BindingHelpers.trackFeature("Blur")

        super.onShow()

        val blur = mapOf("name" to currentBlurInfo.elementName)
        FlurryAgent.logEvent("blur_effect_output", blur)

        // For example, progress 47 gives 4, which maps to "40 ~ 50"; progress 5 gives 0, which
        // falls to "0 ~ 10"; progress 100 gives 10, which maps to "100".
        val blurAmount = (mBinding.transitionSeekBar.progress / 10).let {
            // Groups the transition progress into ranges of ten for the analytics event
            when (it) {
                1 -> "10 ~ 20"
                2 -> "20 ~ 30"
                3 -> "30 ~ 40"
                4 -> "40 ~ 50"
                5 -> "50 ~ 60"
                6 -> "60 ~ 70"
                7 -> "70 ~ 80"
                8 -> "80 ~ 90"
                9 -> "90 ~ 100"
                10 -> "100"
                else -> "0 ~ 10"
            }
        }
        FlurryAgent.logEvent("blur_tansition_output", mapOf("value" to blurAmount))

        // If no preview can be captured, no edit is applied and the fragment stays where it is.
        mBinding.blurView.binding.zoomImage.captureBitmap()?.let { previewBitmap ->
            val blurView = mBinding.blurView
            val callback = object : GLImageView.BitmapCallback {
                override fun onBitmap(bitmap: Bitmap?) {
                    applyEdit(previewBitmap, bitmap, "blur")
                    // Navigation waits until applyEdit has run inside the callback.
                    NavigationUtils.navigateUp2(this@BlurEditorFragment)
                }
            }
            // With the flag on, the full bitmap arrives later through the callback; otherwise
            // applyEdit gets only the preview, plus null.
            if (AbTestHelper.editResolutionEnabled) {
                blurView.binding.zoomImage.requestBitmap(blurView.filter, callback)
            } else {
                callback.onBitmap(null)
            }
        }
    }

    fun hideTransitionBar() {
        // INVISIBLE keeps the bar's layout space, so the views around it do not jump when it
        // toggles.
        mBinding.transitionSeekBar.visibility = View.INVISIBLE
        mBinding.transitionText.visibility = View.INVISIBLE
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
