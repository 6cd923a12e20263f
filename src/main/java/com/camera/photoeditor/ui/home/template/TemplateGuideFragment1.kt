/*
 * First step of a template guide overlay. It places a highlight frame over the rectangle published
 * in the activity-scoped TemplateGuideViewModel and picks a sample image by the frame's shape.
 * Tapping the overlay sets guideStatus to 2. The back key sets it to 0 and marks the guide viewed.
 */
package com.camera.photoeditor.ui.home.template

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.databinding.GuidelineBinding
import app.photo.album.TemplateGuideViewModel
import com.camera.photoeditor.BaseFragment
import photo.collage.cn.R
import app.cache.sync.DensityUtils

class TemplateGuideFragment1 : BaseFragment<GuidelineBinding>() {

  private val viewModel: TemplateGuideViewModel by activityViewModels()

  override fun getLayoutId(): Int
    = R.layout.fragment_template_guide1

  override fun initView(root: View, savedInstanceState: Bundle?) {

    mBinding.guideContainer.setOnClickListener {
      viewModel.guideStatus.value = 2
    }

    // The callback is tied to this fragment's lifecycle, so it only intercepts back while the
    // fragment is started.
    requireActivity().onBackPressedDispatcher.addCallback(
        this
    ) { // 按能物理返回健的时候，需要退回列表.
      viewModel.guideStatus.value = 0
      viewModel.setGuideViewed(true)
    }

    viewModel.guideRect.observe(this) {
      // A null rectangle is skipped, which leaves the frame where it was.
      if (it == null) return@observe
      val location = IntArray(2)
      // guideRect is taken as window coordinates; subtracting the container's window position gives
      // margins inside it.
      mBinding.guideContainer.getLocationInWindow(location)
      val params = mBinding.ivTemplatePreviewBg.layoutParams as ConstraintLayout.LayoutParams
      // The frame is padded by 4dp on every side, so each margin shrinks by the padding and each
      // size grows by twice it.
      val dpVal = DensityUtils.dpToPx(requireContext(), 4)
      params.topMargin = it.top - location[1] - dpVal
      params.leftMargin = it.left - location[0] - dpVal
      params.width = it.width() + dpVal * 2
      params.height = it.height() + dpVal * 2
      val sampleRatio = params.width.toDouble() / params.height
      // True exactly when the ratio is below 0.875, the midpoint of 0.75 and 1.0; e.g. ratio 0.8
      // picks sample2 and 0.9 picks sample1.
      if (sampleRatio - 0.75 < 1.0 - sampleRatio) {
        mBinding.ivTemplateSample.setImageResource(R.drawable.template_guide_sample2)
      } else {
        mBinding.ivTemplateSample.setImageResource(R.drawable.template_guide_sample1)
      }
      // Reassigning layoutParams applies the changed margins and size by requesting a new layout.
      mBinding.ivTemplatePreviewBg.layoutParams = params
    }

  }

  override fun onViewDestroyed() {}

  override fun onDestroyView() {
    super.onDestroyView()
  }

}
