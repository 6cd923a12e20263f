/*
 * Shows one beauty adjustment, chosen by the "BeautyType" argument, over the shared source bitmap
 * in a GL image view, with a seek bar that drives the filter level. The first bar move creates a
 * BeautyEffect, appends it to the shared BeautyViewModel.beautyEffects list and installs its
 * filter. onShow applies the result: it captures the render, optionally renders at save
 * resolution, starts the parent's detection and hides. onHide cancels and removes the appended
 * effect. "Size" and "Whiten" are gated by a billing popup while loadingState is false, and
 * "Whiten" stays disabled unless a landmark ratio check passes.
 */
package com.camera.photoeditor.edit.ui.beauty

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import app.beauty.ui.BeautyViewModel
import app.bitmap.AbTestHelper
import app.billing.BillingRepository
import app.billing.binding.BillingItem
import billing.popup.BillingFreePopup
import com.camera.photoeditor.billing.view.BillingActivity
import app.databinding.BeautyInsideBinding
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import app.camera.frame.BitmapFrameSource
import com.camera.photoeditor.edit.opengl.GLImageView
import app.beauty.filter.EyeEnlarge
import app.beauty.filter.FaceLift
import app.beauty.filter.WhitenFilter
import app.beauty.filter.LipSizeFilter
import app.beauty.filter.SkinSmoothFilter
import app.beauty.filter.TeethWhitenFilter
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import com.flurry.android.FlurryAgent
import photo.collage.cn.R
import kotlin.math.abs

class BeautyInsideFragment : BaseEditorFragment<BeautyInsideBinding>(), CustomSeekBar.SeekBarListener {

  /**
   * Scoped to the parent fragment, so the source bitmap, result bitmap, face result and
   * insideShown flag are shared with it rather than owned here.
   */
  private val viewModel: BeautyViewModel by viewModels(ownerProducer = { parentFragment as ViewModelStoreOwner })

  /**
   * Built on first access from `type`, so it must not be touched before onActivityCreated assigns
   * `type`; earlier access throws on the lateinit property.
   */
  private val loadingDialog: BillingFreePopup by lazy {
    BillingFreePopup(requireActivity(), getBillingItem(type), 99)
  }

  /**
   * Assigned from the "BeautyType" argument, or an empty string when that key is missing.
   */
  lateinit var type: String
  /**
   * Counts how often the undetected toast was shown since the last hideFragment, and is reported
   * in exit events through formatTimes.
   */
  private var undetectedCount = 0

  /**
   * Null until the first progress change; non-null means an effect was appended to beautyEffects,
   * which onHide must remove again.
   */
  private var currentFilter: BeautyViewModel.BeautyEffect? = null
  /**
   * While false, onProgressChanged ignores the bar. Only updateUi sets it false, for "Whiten" when
   * the landmark check fails.
   */
  private var featureClickEnabled = true

  override fun getLayoutId(): Int = R.layout.fragment_beauty_inside
  override fun getPageName(): String = "beauty_insider"

  override fun initView(root: View, savedInstanceState: Bundle?) {
    mBinding.lifecycleOwner = this
    mBinding.setFragment(this)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Throws if the fragment was created without arguments; updateUi below depends on this
    // assignment.
    type = arguments!!.getString("BeautyType", "")
    viewModel.insideShown.observe(this, ModeObserver.create(ModeObserver.Banner, this))
    with(mBinding.imageView) {
      setCompareEnabled(true)
      setBackgroundColor(resources.getColor(R.color.editor_photo_background))
    }
    // Needs `type` and a non-null viewModel.sourceBitmap, otherwise it throws.
    updateUi()
    // Show the background only after a short delay
    mBinding.insideBg.run {
      visibility = View.INVISIBLE
      postDelayed({ mBinding.insideBg.visibility = View.VISIBLE }, 200)
    }
    // Consumes every touch on the divider so it never reaches views underneath.
    mBinding.divider.setOnTouchListener { _, _ -> true }
    // When loadingState turns true, the observer dismisses the billing popup.
    BillingRepository.getInstance().loadingState.observe(
      this,
      ModeObserver.create(ModeObserver.Loading, this)
    )
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewDestroyed() {
    // No-op for this page
  }

  /**
   * Apply path. If the popup is up, loadingState is false and the type is paid, it launches
   * billing and returns, leaving the page and its effect in place.
   */
  override fun onShow() {
    if (loadingDialog.isShowing
      && BillingRepository.getInstance().loadingState.value == false
    ) {
      getBillingItem(type).run {
        if (this != BillingActivity.Launcher.EntranceType.NoneEntrance) {
          extras["Button"] = "SaveButton"
          BillingActivity.launch(requireActivity(), this, -1)
          return
        }
      }
    }
    loadingDialog.dismiss()
    // Logged here because hideFragment later resets the counter to 0.
    if (undetectedCount > 0) {
      val times = formatTimes(undetectedCount)
      FlurryAgent.logEvent(
        "beauty_noteeth_alert_show",
        mapOf("times_when_exit" to times)
      )
    }
    // A null capture keeps the previous sourceBitmap, so the applied effect is lost from the
    // preview.
    val bitmap = mBinding.imageView.captureBitmap()
    if (bitmap != null) {
      viewModel.sourceBitmap.value = bitmap
    }
    // The save bitmap is rendered through the current filter. Detection, logging and hiding wait
    // for the callback, so the page stays open until the render is ready.
    if (AbTestHelper.editResolutionEnabled) {
      mBinding.imageView.renderToBitmap(
        BitmapFrameSource(activityViewModel.currentInfo.saveBitmap),
        object : GLImageView.BitmapCallback {
          override fun onBitmapReady(bitmap: Bitmap) {
            viewModel.resultBitmap.value = bitmap
            (parentFragment as BeautyEditorFragment).startDetection()
            logOutputEvent()
            hideFragment()
          }
        }
      )
    } else {
      (parentFragment as BeautyEditorFragment).startDetection()
      logOutputEvent()
      hideFragment()
    }
  }

  /**
   * Only "Size" and "Whiten" map to a paid entrance; every other type is NoneEntrance and skips
   * all billing checks.
   */
  private fun getBillingItem(type: String): BillingActivity.Launcher.EntranceType {
    return when (type) {
      "Size" -> BillingActivity.Launcher.EntranceType.SizeEntrance
      "Whiten" -> BillingActivity.Launcher.EntranceType.WhitenEntrance
      else -> BillingActivity.Launcher.EntranceType.NoneEntrance
    }
  }

  /**
   * Cancel path: it logs the exit, resets this type's level and drops the effect this page added.
   */
  override fun onHide() {
    FlurryAgent.logEvent("beauty_exit_click", mapOf("feature" to type))
    if (undetectedCount > 0) {
      val times = formatTimes(undetectedCount)
      FlurryAgent.logEvent(
        "beauty_noteeth_alert_show",
        mapOf("times_when_exit" to times)
      )
    }

    BeautyViewModel.beautyLevels[type] = 0f
    // Removes the last element, which assumes the effect appended in onProgressChanged is still at
    // the end of the shared list.
    if (currentFilter != null) {
      BeautyViewModel.beautyEffects.removeAt(BeautyViewModel.beautyEffects.size - 1)
    }

    hideFragment()
  }

  /**
   * "Smooth" and "Lighten" receive progress/100 (50 becomes 0.5); the other types receive the raw
   * progress as a float. An unknown type sets no level, but its progress is still stored.
   */
  override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int) {
    if (featureClickEnabled) {
      if (currentFilter == null) {
        currentFilter = BeautyViewModel.BeautyEffect(type)
        BeautyViewModel.beautyEffects.add(currentFilter!!)
        mBinding.imageView.setFilter(currentFilter!!.filter)
      }
      val effect = currentFilter
      // A filter whose class does not match its type makes the cast throw ClassCastException.
      when (effect!!.type) {
        "Smooth" -> (effect.filter as SkinSmoothFilter).setLevel(progress / 100f)
        "Whiten" -> (effect.filter as TeethWhitenFilter).setIntensity(
          progress.toFloat()
        )
        "Lighten" -> (effect.filter as WhitenFilter).setLevel(progress / 100f)
        "Size" -> (effect.filter as LipSizeFilter).setMouthSize(progress.toFloat())
        "Enlarge" -> (effect.filter as EyeEnlarge).setLevel(progress.toFloat())
        "Facelift" -> (effect.filter as FaceLift).setFaceLiftLevel(progress.toFloat())
      }
      effect.progress = progress
      Log.d(TAG, "onProgressChange: $progress $type")
      // Without this request the new level would not appear until something else triggered a
      // redraw.
      GLImageView.SurfaceRenderer.requestRender(mBinding.imageView.surfaceCallback)
    }
  }

  override fun onStartTrackingTouch(seekBar: CustomSeekBar) {
    // Touching a disabled bar shows the toast again, which also raises undetectedCount.
    if (!featureClickEnabled) {
      showUndetectedToast()
    } else {
      FlurryAgent.logEvent("beauty_bar_slide", mapOf("feature" to type))
    }
  }

  override fun onStopTrackingTouch(seekBar: CustomSeekBar) {
    // Reset on every release, so updateUi reopens the bar at 0 whatever the last drag was.
    BeautyViewModel.beautyLevels[type] = 0f
    // Size and Whiten are paid: while unpaid the popup stays up, and apply goes to billing.
    if (getBillingItem(type) != BillingActivity.Launcher.EntranceType.NoneEntrance
      && BillingRepository.getInstance().loadingState.value == false
    ) {
      // Guards against stacking a second show on an already visible popup.
      if (!loadingDialog.isShowing) {
        loadingDialog.showAnchored(mBinding.seekBar, R.string.billing_free_title)
      }
    } else {
      loadingDialog.dismiss()
    }
  }

  /**
   * Resets the page for reuse: it clears the filter, reloads the view from sourceBitmap (updated
   * by onShow on apply) and forgets currentFilter without removing it from the list. It then hides
   * via a transaction that tolerates state loss.
   */
  fun hideFragment() {
    loadingDialog.dismiss()
    featureClickEnabled = true
    undetectedCount = 0
    mBinding.imageView.setFilter(null)
    setSourceBitmap()
    currentFilter = null
    viewModel.insideShown.setValue(false)
    fragmentManager?.beginTransaction()?.hide(this@BeautyInsideFragment)?.commitAllowingStateLoss()
  }

  /**
   * Only the six known types are logged, each with the bar's progress bucketed by rangeText.
   */
  private fun logOutputEvent() {
    if (type == "Whiten") {
      FlurryAgent.logEvent(
        "beauty_whiten_output",
        mapOf("value" to BillingItem.BindingHelpers.rangeText(mBinding.seekBar.progress))
      )
    } else if (type == "Size") {
      FlurryAgent.logEvent(
        "beauty_size_output",
        mapOf("value" to BillingItem.BindingHelpers.rangeText(mBinding.seekBar.progress))
      )
    } else if (type == "Enlarge") {
      FlurryAgent.logEvent(
        "beauty_enlarge_output",
        mapOf("value" to BillingItem.BindingHelpers.rangeText(mBinding.seekBar.progress))
      )
    } else if (type == "Facelift") {
      FlurryAgent.logEvent(
        "beauty_facelift_output",
        mapOf("value" to BillingItem.BindingHelpers.rangeText(mBinding.seekBar.progress))
      )
    } else if (type == "Lighten") {
      FlurryAgent.logEvent(
        "beauty_lighten_output",
        mapOf("value" to BillingItem.BindingHelpers.rangeText(mBinding.seekBar.progress))
      )
    } else if (type == "Smooth") {
      FlurryAgent.logEvent(
        "beauty_smooth_output",
        mapOf("value" to BillingItem.BindingHelpers.rangeText(mBinding.seekBar.progress))
      )
    } else {
      return
    }
  }

  fun updateUi() {
    setSourceBitmap()
    mBinding.imageView.setFilter(null)
    if (type == "Whiten") {
      featureClickEnabled = false
      var enable = false
      // A null face result or no faces leaves `enable` false, so the bar is disabled and the toast
      // shown.
      viewModel.faceResult?.let { result ->
        if (result.faces.isNotEmpty()) {
          // Enable only when the vertical landmark gap is large enough relative to the horizontal one
          val landmarks = result.faces[0].copy()
          val mouseDistance = abs(landmarks.getPoint(96).x - landmarks.getPoint(100).x)
          val xDistance = abs(landmarks.getPoint(98).y - landmarks.getPoint(102).y)
          // Example: an x gap of 40 and a y gap of 1 give 0.025, which enables the bar; a y gap of
          // 0.5 gives 0.0125, which disables it.
          val ratio = xDistance / mouseDistance
          enable = ratio > 0.015
        }
      }
      featureClickEnabled = enable
      if (!featureClickEnabled) {
        showUndetectedToast()
      }
    }
    mBinding.beautyInsideType.text = type
    mBinding.seekBar.configure(
      type == "Size",
      ""
    )
    // Throws if beautyLevels has no entry for this type.
    mBinding.seekBar.progress = BeautyViewModel.beautyLevels[type]!!.toInt()
    mBinding.seekBar.setListener(this)
  }

  private fun setSourceBitmap() {
    // Throws if the view model holds no source bitmap yet.
    mBinding.imageView.setSource(BitmapFrameSource(viewModel.sourceBitmap.value!!))
  }

  private fun showUndetectedToast() {
    undetectedCount++
    val toast = Toast.makeText(
      activity,
      "Teeth undetected. Please try another photo to whiten your teeth.",
      Toast.LENGTH_SHORT
    )
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
  }

  /**
   * Counts above 5 collapse into the single bucket "5+".
   */
  private fun formatTimes(times: Int): String {
    return when (times) {
      1 -> "1"
      2 -> "2"
      3 -> "3"
      4 -> "4"
      5 -> "5"
      else -> "5+"
    }
  }

  /**
   * A single observer class serving two modes chosen by `mode`. Banner adds a banner ad when the
   * value is true; Loading dismisses the popup when the value is true. `owner` must be a
   * BeautyInsideFragment, and for Loading the value must be a Boolean, or the casts throw.
   */
  private class ModeObserver<T> private constructor(
    private val mode: Int, private val owner: Any
  ) : Observer<T> {

    override fun onChanged(value: T) {
      when (mode) {
        Banner -> {
          if (value == true) {
            ((owner as BeautyInsideFragment).activity as EditActivity).addBannerAd()
          }
        }
        Loading -> {
          if (value as Boolean) {
            (owner as BeautyInsideFragment).loadingDialog.dismiss()
          }
        }
      }
    }

    companion object {

      const val Banner = 0
      const val Loading = 1

      /**
       * The type parameter lets one factory produce observers for LiveData of any value type.
       */
      fun <T : Any?> create(
        mode: Int,
        owner: Any
      ): ModeObserver<T> {
        return ModeObserver(mode, owner)
      }
    }
  }

  companion object {
    private const val TAG = "BeautyInsideFragment"
    const val DEFAULT_INDEX = 0
  }
}
